package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of the Digipass check after a BankID login: the one-time code.
 */
public class DigipassVerifyBankIdReqD {
    @Json(name = "code") public String code;
}
