package se.sollenia.model.mas.api

import java.math.BigDecimal

/**
 * The details record of an incoming foreign payment (PCBW2853): sender, original sender, credited
 * and original amounts with the rate, value date, payment texts and the final receiver. The JSON
 * keys are the upper-case property names as spelled.
 */
class PCBW2853 {
    var TRANSACTION_TYPE: String? = null
    var SENDER_NAME: String? = null
    var SENDER_ADDRESS_1: String? = null
    var SENDER_ADDRESS_2: String? = null
    var SENDER_ADDRESS_3: String? = null
    var ACCOUNT_NUMBER: String? = null
    var ORIGINAL_SENDER: String? = null
    var SENDER_UNIQUE_ID: String? = null
    var ORIGINAL_ID: String? = null
    var CREDITED_AMOUNT: BigDecimal = BigDecimal.ZERO
    var CREDITED_CURRENCY: String? = null
    var EXCHANGE_RATE: BigDecimal = BigDecimal.ZERO
    var ORIGINAL_AMOUNT: BigDecimal = BigDecimal.ZERO
    var ORIGINAL_CURRENCY: String? = null
    var VALUE_DATE: String? = null
    var PAYMENT_ID: String? = null
    var PAYMENT_PURPOSE: String? = null
    var MESSAGE: String? = null
    var OWN_REFERENCE: String? = null
    var FINAL_RECEIVER: String? = null
    var FINAL_ID: String? = null
    var RECEIVER_UNIQUE_ID: String? = null
}
