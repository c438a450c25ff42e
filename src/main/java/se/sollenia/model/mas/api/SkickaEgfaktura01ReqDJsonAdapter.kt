/*
 * Ties the shared MasRecordJsonAdapter to SkickaEgfaktura01ReqD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class SkickaEgfaktura01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<SkickaEgfaktura01ReqD>(moshi, SkickaEgfaktura01ReqD::class.java)
