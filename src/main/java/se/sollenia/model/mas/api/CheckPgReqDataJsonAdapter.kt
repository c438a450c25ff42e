/*
 * Binds CheckPgReqData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class CheckPgReqDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<CheckPgReqData>(moshi, CheckPgReqData::class.java)
