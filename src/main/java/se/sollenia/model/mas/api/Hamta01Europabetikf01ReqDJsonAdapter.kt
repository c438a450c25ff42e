/*
 * Binds Hamta01Europabetikf01ReqD to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Europabetikf01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Europabetikf01ReqD>(moshi, Hamta01Europabetikf01ReqD::class.java)
