/*
 * Moshi adapter for Utfor11Buntskickaisofilftg01RspD, which MasRecordJsonAdapter builds from the
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Buntskickaisofilftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Buntskickaisofilftg01RspD>(moshi, Utfor11Buntskickaisofilftg01RspD::class.java)
