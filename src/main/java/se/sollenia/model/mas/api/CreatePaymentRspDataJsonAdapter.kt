/*
 * Binds CreatePaymentRspData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class CreatePaymentRspDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<CreatePaymentRspData>(moshi, CreatePaymentRspData::class.java)
