/*
 * Reads and writes Lista11Oattbunt02RspD through MasRecordJsonAdapter, refusing null records.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Lista11Oattbunt02RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Lista11Oattbunt02RspD>(moshi, Lista11Oattbunt02RspD::class.java)
