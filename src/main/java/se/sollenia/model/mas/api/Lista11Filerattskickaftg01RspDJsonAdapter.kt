/*
 * Reads and writes Lista11Filerattskickaftg01RspD through MasRecordJsonAdapter, refusing null
 * records either way.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Lista11Filerattskickaftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Lista11Filerattskickaftg01RspD>(moshi, Lista11Filerattskickaftg01RspD::class.java)
