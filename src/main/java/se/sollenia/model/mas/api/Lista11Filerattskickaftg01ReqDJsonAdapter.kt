/*
 * Reads and writes Lista11Filerattskickaftg01ReqD through MasRecordJsonAdapter, refusing null
 * records either way.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Lista11Filerattskickaftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Lista11Filerattskickaftg01ReqD>(moshi, Lista11Filerattskickaftg01ReqD::class.java)
