/*
 * Specializes MasRecordJsonAdapter for ListAttestReqData with the Moshi instance and that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class ListAttestReqDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<ListAttestReqData>(moshi, ListAttestReqData::class.java)
