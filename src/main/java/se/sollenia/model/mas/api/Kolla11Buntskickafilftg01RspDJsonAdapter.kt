/*
 * Specializes MasRecordJsonAdapter for Kolla11Buntskickafilftg01RspD, handing it the Moshi
 * instance and that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Buntskickafilftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Buntskickafilftg01RspD>(moshi, Kolla11Buntskickafilftg01RspD::class.java)
