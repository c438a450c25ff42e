/*
 * Ties the shared MasRecordJsonAdapter to Tabort11Filerftg01RspD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Tabort11Filerftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Tabort11Filerftg01RspD>(moshi, Tabort11Filerftg01RspD::class.java)
