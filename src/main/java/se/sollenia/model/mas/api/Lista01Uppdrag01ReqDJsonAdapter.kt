/*
 * Specializes MasRecordJsonAdapter for Lista01Uppdrag01ReqD with the Moshi instance and that
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Lista01Uppdrag01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Lista01Uppdrag01ReqD>(moshi, Lista01Uppdrag01ReqD::class.java)
