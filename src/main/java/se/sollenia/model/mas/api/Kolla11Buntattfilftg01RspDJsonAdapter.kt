/*
 * Binds MasRecordJsonAdapter to Kolla11Buntattfilftg01RspD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Buntattfilftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Buntattfilftg01RspD>(moshi, Kolla11Buntattfilftg01RspD::class.java)
