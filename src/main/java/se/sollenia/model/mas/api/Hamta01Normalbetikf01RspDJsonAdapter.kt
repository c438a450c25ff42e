/*
 * Binds MasRecordJsonAdapter to Hamta01Normalbetikf01RspD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Normalbetikf01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Normalbetikf01RspD>(moshi, Hamta01Normalbetikf01RspD::class.java)
