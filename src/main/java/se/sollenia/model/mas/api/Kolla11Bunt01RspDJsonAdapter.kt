/*
 * Binds MasRecordJsonAdapter to Kolla11Bunt01RspD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Bunt01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Bunt01RspD>(moshi, Kolla11Bunt01RspD::class.java)
