/*
 * Binds CheckBgReqData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class CheckBgReqDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<CheckBgReqData>(moshi, CheckBgReqData::class.java)
