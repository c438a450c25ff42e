/*
 * Binds Hamta01Europabetikf01RspD to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Europabetikf01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Europabetikf01RspD>(moshi, Hamta01Europabetikf01RspD::class.java)
