/*
 * Ties the shared MasRecordJsonAdapter to Tabort11Filerftg01ReqD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Tabort11Filerftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Tabort11Filerftg01ReqD>(moshi, Tabort11Filerftg01ReqD::class.java)
