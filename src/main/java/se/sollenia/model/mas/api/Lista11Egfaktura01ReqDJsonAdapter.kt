/*
 * Reads and writes Lista11Egfaktura01ReqD through MasRecordJsonAdapter, refusing null records.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Lista11Egfaktura01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Lista11Egfaktura01ReqD>(moshi, Lista11Egfaktura01ReqD::class.java)
