/*
 * Specializes MasRecordJsonAdapter for Kolla_NyMottagare02ReqD with the Moshi instance and that
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla_NyMottagare02ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla_NyMottagare02ReqD>(moshi, Kolla_NyMottagare02ReqD::class.java)
