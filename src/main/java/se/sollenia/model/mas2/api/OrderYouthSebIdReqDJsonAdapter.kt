/*
 * Moshi adapter for the youth ID order request: MasRecordJsonAdapter, given this request's class.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi
import se.sollenia.model.mas.api.MasRecordJsonAdapter

class OrderYouthSebIdReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<OrderYouthSebIdReqD>(moshi, OrderYouthSebIdReqD::class.java)
