/*
 * Binds CreateTransferRspData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class CreateTransferRspDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<CreateTransferRspData>(moshi, CreateTransferRspData::class.java)
