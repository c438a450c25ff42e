/*
 * Specializes MasRecordJsonAdapter for Kolla_NyMottagare01ReqD with the Moshi instance and that
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla_NyMottagare01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla_NyMottagare01ReqD>(moshi, Kolla_NyMottagare01ReqD::class.java)
