/*
 * Binds CardVerificationRspData to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class CardVerificationRspDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<CardVerificationRspData>(moshi, CardVerificationRspData::class.java)
