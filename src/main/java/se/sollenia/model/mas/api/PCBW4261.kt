package se.sollenia.model.mas.api

import java.math.BigDecimal

/**
 * The details record of a transfer (PCBW4261): from and to account, bank, amount, payment date
 * (BETAL_DATUM, yyyy-MM-dd), the texts on both statements and the third-party provider that
 * started it. The JSON keys are the upper-case property names as spelled.
 */
class PCBW4261 {
    var FROM_ACCOUNT: String? = null
    var TO_ACCOUNT: String? = null
    var BANK_NAME: String? = null
    var AMOUNT: BigDecimal = BigDecimal.ZERO
    var CURRENCY: String? = null
    var BETAL_DATUM: String? = null
    var KK_TXT: String? = null
    var KK_TXT_MOT: String? = null
    var TPP_NAME: String? = null
    var TPP_REG_TIMESTAMP: String? = null
    var TPP_PAYMENT_REF: String? = null
    var TPP_PAYMENT_ID: String? = null
}
