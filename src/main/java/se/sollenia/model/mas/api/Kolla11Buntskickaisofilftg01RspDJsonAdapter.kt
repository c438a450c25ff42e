/*
 * Specializes MasRecordJsonAdapter for Kolla11Buntskickaisofilftg01RspD, handing it the Moshi
 * instance and that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Buntskickaisofilftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Buntskickaisofilftg01RspD>(moshi, Kolla11Buntskickaisofilftg01RspD::class.java)
