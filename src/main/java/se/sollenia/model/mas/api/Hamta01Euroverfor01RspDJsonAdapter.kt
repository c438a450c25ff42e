/*
 * Binds MasRecordJsonAdapter to Hamta01Euroverfor01RspD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Euroverfor01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Euroverfor01RspD>(moshi, Hamta01Euroverfor01RspD::class.java)
