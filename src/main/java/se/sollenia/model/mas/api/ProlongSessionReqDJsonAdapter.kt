/*
 * Ties the shared MasRecordJsonAdapter to ProlongSessionReqD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class ProlongSessionReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<ProlongSessionReqD>(moshi, ProlongSessionReqD::class.java)
