/*
 * Binds DigipassVerifyBankIdReqD to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class DigipassVerifyBankIdReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<DigipassVerifyBankIdReqD>(moshi, DigipassVerifyBankIdReqD::class.java)
