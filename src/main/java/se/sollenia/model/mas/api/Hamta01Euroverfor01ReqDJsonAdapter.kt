/*
 * Binds MasRecordJsonAdapter to Hamta01Euroverfor01ReqD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Euroverfor01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Euroverfor01ReqD>(moshi, Hamta01Euroverfor01ReqD::class.java)
