/*
 * Reads and writes Lista11Oattbunt02ReqD through MasRecordJsonAdapter, refusing null records.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Lista11Oattbunt02ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Lista11Oattbunt02ReqD>(moshi, Lista11Oattbunt02ReqD::class.java)
