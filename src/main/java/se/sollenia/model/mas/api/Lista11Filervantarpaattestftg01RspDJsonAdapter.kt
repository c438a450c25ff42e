/*
 * Reads and writes Lista11Filervantarpaattestftg01RspD through MasRecordJsonAdapter, refusing null
 * records either way.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Lista11Filervantarpaattestftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Lista11Filervantarpaattestftg01RspD>(moshi, Lista11Filervantarpaattestftg01RspD::class.java)
