/*
 * Binds CreateSessionReqData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class CreateSessionReqDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<CreateSessionReqData>(moshi, CreateSessionReqData::class.java)
