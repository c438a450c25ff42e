/*
 * Binds MasRecordJsonAdapter to Kolla11Bunt01ReqD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kolla11Bunt01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kolla11Bunt01ReqD>(moshi, Kolla11Bunt01ReqD::class.java)
