/*
 * Binds MasRecordJsonAdapter to Hamta11Notifieringsinfo01ReqD through the given Moshi instance,
 * nothing else.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta11Notifieringsinfo01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta11Notifieringsinfo01ReqD>(moshi, Hamta11Notifieringsinfo01ReqD::class.java)
