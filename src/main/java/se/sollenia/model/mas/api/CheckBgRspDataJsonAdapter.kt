/*
 * Binds CheckBgRspData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class CheckBgRspDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<CheckBgRspData>(moshi, CheckBgRspData::class.java)
