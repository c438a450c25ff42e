/*
 * Moshi adapter for Utfor11Buntattisofilftg01ReqD, which MasRecordJsonAdapter builds from the
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Buntattisofilftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Buntattisofilftg01ReqD>(moshi, Utfor11Buntattisofilftg01ReqD::class.java)
