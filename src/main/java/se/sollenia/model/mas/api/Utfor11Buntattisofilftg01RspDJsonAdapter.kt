/*
 * Moshi adapter for Utfor11Buntattisofilftg01RspD, which MasRecordJsonAdapter builds from the
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Buntattisofilftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Buntattisofilftg01RspD>(moshi, Utfor11Buntattisofilftg01RspD::class.java)
