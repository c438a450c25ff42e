package se.sollenia.model.mas.api

import com.squareup.moshi.Json

/**
 * The recipient record (PCBW189) that a save or check of a recipient sends, and that the private
 * customer's material lists the saved recipients with: the recipient's name and account number.
 */
class PCBW189 {
    @Json(name = "NAME") var name: String? = null
    @Json(name = "ACCOUNT_NUMBER") var accountNumber: String? = null
}
