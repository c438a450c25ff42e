/*
 * Binds CheckPgRspData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class CheckPgRspDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<CheckPgRspData>(moshi, CheckPgRspData::class.java)
