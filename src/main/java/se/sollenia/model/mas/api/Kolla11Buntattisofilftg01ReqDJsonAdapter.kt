/*
 * Specializes MasRecordJsonAdapter for Kolla11Buntattisofilftg01ReqD, handing it the Moshi
 * instance and that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Buntattisofilftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Buntattisofilftg01ReqD>(moshi, Kolla11Buntattisofilftg01ReqD::class.java)
