/*
 * Specializes MasRecordJsonAdapter for Kolla11Buntskickaisofilftg01ReqD, handing it the Moshi
 * instance and that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Buntskickaisofilftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Buntskickaisofilftg01ReqD>(moshi, Kolla11Buntskickaisofilftg01ReqD::class.java)
