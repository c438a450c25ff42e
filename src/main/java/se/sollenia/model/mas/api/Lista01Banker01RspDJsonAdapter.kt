/*
 * Specializes MasRecordJsonAdapter for Lista01Banker01RspD with the Moshi instance and that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Lista01Banker01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Lista01Banker01RspD>(moshi, Lista01Banker01RspD::class.java)
