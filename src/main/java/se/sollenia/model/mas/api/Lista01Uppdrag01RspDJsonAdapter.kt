/*
 * Specializes MasRecordJsonAdapter for Lista01Uppdrag01RspD with the Moshi instance and that
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Lista01Uppdrag01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Lista01Uppdrag01RspD>(moshi, Lista01Uppdrag01RspD::class.java)
