/*
 * Binds Hamta01Betalning02RspD to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Betalning02RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Betalning02RspD>(moshi, Hamta01Betalning02RspD::class.java)
