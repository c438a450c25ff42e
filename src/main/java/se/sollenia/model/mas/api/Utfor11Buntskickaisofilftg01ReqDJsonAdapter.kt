/*
 * Moshi adapter for Utfor11Buntskickaisofilftg01ReqD, which MasRecordJsonAdapter builds from the
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Buntskickaisofilftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Buntskickaisofilftg01ReqD>(moshi, Utfor11Buntskickaisofilftg01ReqD::class.java)
