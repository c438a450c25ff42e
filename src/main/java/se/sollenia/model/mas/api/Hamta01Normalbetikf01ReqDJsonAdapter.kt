/*
 * Binds MasRecordJsonAdapter to Hamta01Normalbetikf01ReqD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Normalbetikf01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Normalbetikf01ReqD>(moshi, Hamta01Normalbetikf01ReqD::class.java)
