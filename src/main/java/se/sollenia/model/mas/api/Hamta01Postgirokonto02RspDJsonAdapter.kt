/*
 * Binds MasRecordJsonAdapter to Hamta01Postgirokonto02RspD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Postgirokonto02RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Postgirokonto02RspD>(moshi, Hamta01Postgirokonto02RspD::class.java)
