package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

/**
 * The signed-in user's record (USRINF01): identity, login method and the counts of bundles and
 * e-invoices still to sign.
 */
@JsonClass(generateAdapter = true)
class USRINF01 {
    var age: String? = null
    var buntAntalOsignerad: Long = 0
    var efacturaAntalOsign: Long = 0
    var gender: String? = null
    var imsShortUserId: String? = null
    var loginMethod: String? = null
    var logonCompleted: String? = null
    var sebBidUserId12: String? = null
    var sebKundNr: String? = null
    var status: String? = null
    var uniqueId: String? = null
    var userName: String? = null
}
