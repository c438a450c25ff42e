/*
 * Specializes MasRecordJsonAdapter for Lista01Banker01ReqD with the Moshi instance and that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Lista01Banker01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Lista01Banker01ReqD>(moshi, Lista01Banker01ReqD::class.java)
