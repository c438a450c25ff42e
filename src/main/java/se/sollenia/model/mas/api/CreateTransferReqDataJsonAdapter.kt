/*
 * Binds CreateTransferReqData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class CreateTransferReqDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<CreateTransferReqData>(moshi, CreateTransferReqData::class.java)
