/*
 * Moshi adapter for Utfor11Bunt01ReqD, built by MasRecordJsonAdapter from its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Bunt01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Bunt01ReqD>(moshi, Utfor11Bunt01ReqD::class.java)
