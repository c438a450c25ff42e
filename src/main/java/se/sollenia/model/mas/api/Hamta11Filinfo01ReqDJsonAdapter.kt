/*
 * Binds MasRecordJsonAdapter to Hamta11Filinfo01ReqD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta11Filinfo01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta11Filinfo01ReqD>(moshi, Hamta11Filinfo01ReqD::class.java)
