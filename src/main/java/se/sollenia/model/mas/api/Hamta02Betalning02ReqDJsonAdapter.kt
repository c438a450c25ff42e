/*
 * Binds MasRecordJsonAdapter to Hamta02Betalning02ReqD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta02Betalning02ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta02Betalning02ReqD>(moshi, Hamta02Betalning02ReqD::class.java)
