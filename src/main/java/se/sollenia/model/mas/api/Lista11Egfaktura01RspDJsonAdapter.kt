/*
 * Reads and writes Lista11Egfaktura01RspD through MasRecordJsonAdapter, refusing null records.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Lista11Egfaktura01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Lista11Egfaktura01RspD>(moshi, Lista11Egfaktura01RspD::class.java)
