/*
 * Binds GetPaymentMaterialReqData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class GetPaymentMaterialReqDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<GetPaymentMaterialReqData>(moshi, GetPaymentMaterialReqData::class.java)
