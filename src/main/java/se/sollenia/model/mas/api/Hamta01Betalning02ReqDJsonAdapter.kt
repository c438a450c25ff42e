/*
 * Binds Hamta01Betalning02ReqD to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Betalning02ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Betalning02ReqD>(moshi, Hamta01Betalning02ReqD::class.java)
