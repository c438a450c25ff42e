/*
 * Specializes MasRecordJsonAdapter for Kolla11Buntftg01ReqD with the Moshi instance and that
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Buntftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Buntftg01ReqD>(moshi, Kolla11Buntftg01ReqD::class.java)
