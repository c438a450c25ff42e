package se.sollenia.model.mas.api

import java.math.BigDecimal

/**
 * The details record of a bankgiro or plusgiro payment (PCBW4251): from account, receiver number
 * and its type (ACCOUNT_TYPE "BG" or else PG), amount, payment date (BETAL_DATUM, yyyy-MM-dd),
 * OCR or four message lines, note, category and the third-party provider that started it. The
 * JSON keys are the upper-case property names as spelled.
 */
class PCBW4251 {
    var FROM_ACCOUNT: String? = null
    var ACCOUNT_TYPE: String? = null
    var MOTT_KONTO_NR: String? = null
    var AMOUNT: BigDecimal = BigDecimal.ZERO
    var CURRENCY: String? = null
    var BETAL_DATUM: String? = null
    var OCR: String = ""
    var MESSAGE_1: String = ""
    var MESSAGE_2: String = ""
    var MESSAGE_3: String = ""
    var MESSAGE_4: String = ""
    var NOTE: String = ""
    var CATEGORY: String = ""
    var TPP_NAME: String? = null
    var TPP_REG_TIMESTAMP: String? = null
    var TPP_PAYMENT_REF: String? = null
    var TPP_PAYMENT_ID: String? = null
}
