/*
 * Binds MasRecordJsonAdapter to Hamta01Postgirokonto02ReqD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Postgirokonto02ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Postgirokonto02ReqD>(moshi, Hamta01Postgirokonto02ReqD::class.java)
