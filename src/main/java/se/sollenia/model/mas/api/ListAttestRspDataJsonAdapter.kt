/*
 * Specializes MasRecordJsonAdapter for ListAttestRspData with the Moshi instance and that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class ListAttestRspDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<ListAttestRspData>(moshi, ListAttestRspData::class.java)
