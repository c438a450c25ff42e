/*
 * Specializes MasRecordJsonAdapter for Kolla_NyMottagare02RspD with the Moshi instance and that
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla_NyMottagare02RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla_NyMottagare02RspD>(moshi, Kolla_NyMottagare02RspD::class.java)
