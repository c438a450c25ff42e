/*
 * Moshi adapter for AndraEgfaktura01 request data, built on MasRecordJsonAdapter.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class AndraEgfaktura01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<AndraEgfaktura01ReqD>(moshi, AndraEgfaktura01ReqD::class.java)
