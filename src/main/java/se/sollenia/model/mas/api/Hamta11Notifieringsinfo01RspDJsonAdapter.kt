/*
 * Binds MasRecordJsonAdapter to Hamta11Notifieringsinfo01RspD through the given Moshi instance,
 * nothing else.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta11Notifieringsinfo01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta11Notifieringsinfo01RspD>(moshi, Hamta11Notifieringsinfo01RspD::class.java)
