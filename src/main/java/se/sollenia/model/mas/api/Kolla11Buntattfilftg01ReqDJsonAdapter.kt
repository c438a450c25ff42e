/*
 * Binds MasRecordJsonAdapter to Kolla11Buntattfilftg01ReqD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Buntattfilftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Buntattfilftg01ReqD>(moshi, Kolla11Buntattfilftg01ReqD::class.java)
