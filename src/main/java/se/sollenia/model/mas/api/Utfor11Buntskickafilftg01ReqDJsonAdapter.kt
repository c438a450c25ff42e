/*
 * Moshi adapter for Utfor11Buntskickafilftg01ReqD, which MasRecordJsonAdapter builds from the
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Buntskickafilftg01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Buntskickafilftg01ReqD>(moshi, Utfor11Buntskickafilftg01ReqD::class.java)
