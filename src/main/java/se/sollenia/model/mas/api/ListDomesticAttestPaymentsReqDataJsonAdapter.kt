/*
 * Specializes MasRecordJsonAdapter for ListDomesticAttestPaymentsReqData, handing it the Moshi
 * instance and that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class ListDomesticAttestPaymentsReqDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<ListDomesticAttestPaymentsReqData>(moshi, ListDomesticAttestPaymentsReqData::class.java)
