package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

import java.math.BigDecimal

/**
 * The search of account transactions (PCBW4341): account, amount and date ranges, free text and
 * paging. Moshi maps JSON keys to the property names below exactly as spelled.
 */
@JsonClass(generateAdapter = true)
class PCBW4341 {
    var BELOPP_FROM: BigDecimal = BigDecimal.ZERO
    var BELOPP_TOM: BigDecimal = BigDecimal.ZERO
    var BOKF_DATUM_FROM: String? = null
    var BOKF_DATUM_TOM: String? = null
    var KK_TXT: String? = null
    var KONTO_NR: String = ""
    var MAX_ROWS: Long = 0
    var MOTT_KONTONR_FB: String? = null
    var PCB_AVANCERAD_SOK: String? = null
    var PCB_BOKFDAT_BLADDR: String? = null
    var ROW_ID: Long = 0
    var SEB_KUND_NR: String = ""
    var TRANSLOPNR: Long = 0
}
