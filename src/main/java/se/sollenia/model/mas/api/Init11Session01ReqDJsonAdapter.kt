/*
 * Binds MasRecordJsonAdapter to Init11Session01ReqD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Init11Session01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Init11Session01ReqD>(moshi, Init11Session01ReqD::class.java)
