/*
 * Specializes MasRecordJsonAdapter for Kolla_NyMottagare01RspD with the Moshi instance and that
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla_NyMottagare01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla_NyMottagare01RspD>(moshi, Kolla_NyMottagare01RspD::class.java)
