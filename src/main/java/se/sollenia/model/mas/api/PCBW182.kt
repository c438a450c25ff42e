package se.sollenia.model.mas.api

import com.squareup.moshi.Json

/**
 * The recipient record (PCBW182) that a save or check of a recipient sends, and its check answers
 * with: the bankgiro, plusgiro or account number the recipient is paid to.
 */
class PCBW182 {
    @Json(name = "BG_NUMBER") var bgNumber: String? = null
    @Json(name = "PG_NUMBER") var pgNumber: String? = null
    @Json(name = "ACCOUNT_NUMBER") var accountNumber: String? = null
}
