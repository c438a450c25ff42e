/*
 * Binds MasRecordJsonAdapter to Hamta11Filinfo01RspD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta11Filinfo01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta11Filinfo01RspD>(moshi, Hamta11Filinfo01RspD::class.java)
