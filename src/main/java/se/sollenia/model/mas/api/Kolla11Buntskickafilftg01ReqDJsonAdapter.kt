/*
 * Specializes MasRecordJsonAdapter for Kolla11Buntskickafilftg01ReqD, handing it the Moshi
 * instance and that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Buntskickafilftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Buntskickafilftg01ReqD>(moshi, Kolla11Buntskickafilftg01ReqD::class.java)
