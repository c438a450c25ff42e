/*
 * Moshi adapter for Utfor11Buntftg01ReqD, built by MasRecordJsonAdapter from its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Buntftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Buntftg01ReqD>(moshi, Utfor11Buntftg01ReqD::class.java)
