/*
 * Binds MasRecordJsonAdapter to Hamta02Betalning02RspD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta02Betalning02RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta02Betalning02RspD>(moshi, Hamta02Betalning02RspD::class.java)
