/*
 * Moshi adapter for the youth ID order answer: MasRecordJsonAdapter, given this answer's class.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi
import se.sollenia.model.mas.api.MasRecordJsonAdapter

class OrderYouthSebIdRspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<OrderYouthSebIdRspD>(moshi, OrderYouthSebIdRspD::class.java)
