/*
 * Moshi adapter for Utfor11Buntattfilftg01RspD, built by MasRecordJsonAdapter from its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Buntattfilftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Buntattfilftg01RspD>(moshi, Utfor11Buntattfilftg01RspD::class.java)
