/*
 * Moshi adapter for Utfor11Bunt01RspD, built by MasRecordJsonAdapter from its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Bunt01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Bunt01RspD>(moshi, Utfor11Bunt01RspD::class.java)
