/*
 * Binds CreateSessionRspData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class CreateSessionRspDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<CreateSessionRspData>(moshi, CreateSessionRspData::class.java)
