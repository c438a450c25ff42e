/*
 * Moshi adapter for AndraEgfaktura01 response data, built on MasRecordJsonAdapter.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class AndraEgfaktura01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<AndraEgfaktura01RspD>(moshi, AndraEgfaktura01RspD::class.java)
