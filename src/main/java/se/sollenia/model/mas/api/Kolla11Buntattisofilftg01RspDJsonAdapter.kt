/*
 * Specializes MasRecordJsonAdapter for Kolla11Buntattisofilftg01RspD, handing it the Moshi
 * instance and that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Buntattisofilftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Buntattisofilftg01RspD>(moshi, Kolla11Buntattisofilftg01RspD::class.java)
