/*
 * Moshi adapter for Utfor11Buntattfilftg01ReqD, built by MasRecordJsonAdapter from its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Buntattfilftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Buntattfilftg01ReqD>(moshi, Utfor11Buntattfilftg01ReqD::class.java)
