/*
 * Moshi adapter for Utfor11Buntftg01RspD, built by MasRecordJsonAdapter from its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Buntftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Buntftg01RspD>(moshi, Utfor11Buntftg01RspD::class.java)
