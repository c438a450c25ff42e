/*
 * Moshi adapter for Utfor11Buntskickafilftg01RspD, which MasRecordJsonAdapter builds from the
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Utfor11Buntskickafilftg01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Utfor11Buntskickafilftg01RspD>(moshi, Utfor11Buntskickafilftg01RspD::class.java)
