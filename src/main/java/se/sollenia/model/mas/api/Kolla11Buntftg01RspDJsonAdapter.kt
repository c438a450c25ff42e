/*
 * Specializes MasRecordJsonAdapter for Kolla11Buntftg01RspD with the Moshi instance and that
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Buntftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Buntftg01RspD>(moshi, Kolla11Buntftg01RspD::class.java)
