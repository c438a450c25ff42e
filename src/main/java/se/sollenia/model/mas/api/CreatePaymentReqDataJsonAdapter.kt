/*
 * Binds CreatePaymentReqData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class CreatePaymentReqDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<CreatePaymentReqData>(moshi, CreatePaymentReqData::class.java)
