/*
 * Ties the shared MasRecordJsonAdapter to SkickaEgfaktura01RspD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class SkickaEgfaktura01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<SkickaEgfaktura01RspD>(moshi, SkickaEgfaktura01RspD::class.java)
