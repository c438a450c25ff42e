/*
 * Binds MasRecordJsonAdapter to Init11Session01RspD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Init11Session01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Init11Session01RspD>(moshi, Init11Session01RspD::class.java)
