package se.sollenia.model.mas.api

import java.math.BigDecimal

/**
 * The details record of an outgoing foreign payment (PCBW2852): receiver and receiver's bank,
 * original sender, sent, charged and SEK amounts with the rate and fee, value date and payment
 * texts. The JSON keys are the upper-case property names as spelled.
 */
class PCBW2852 {
    var PAYMENT_ID: String? = null
    var TRANSACTION_TYPE: String? = null
    var RECEIVER_NAME: String? = null
    var RECEIVER_ADDRESS_1: String? = null
    var RECEIVER_ADDRESS_2: String? = null
    var RECEIVER_ADDRESS_3: String? = null
    var RECEIVER_BANK_NAME: String? = null
    var RECEIVER_BANK_ADDRESS_1: String? = null
    var RECEIVER_BANK_ADDRESS_2: String? = null
    var RECEIVER_BANK_ADDRESS_3: String? = null
    var TAX_RESIDENCY: String? = null
    var ACCOUNT_NUMBER: String? = null
    var FINAL_RECEIVER: String? = null
    var RECEIVER_UNIQUE_ID: String? = null
    var FINAL_ID: String? = null
    var BIC: String? = null
    var SENDER_UNIQUE_ID: String = ""
    var ORIGINAL_SENDER: String = ""
    var ORIGINAL_ID: String = ""
    var SENT_AMOUNT: BigDecimal = BigDecimal.ZERO
    var SENT_CURRENCY: String? = null
    var CHARGED_AMOUNT: BigDecimal = BigDecimal.ZERO
    var CHARGED_CURRENCY: String? = null
    var EXCHANGE_RATE: BigDecimal = BigDecimal.ZERO
    var SEK_AMOUNT: BigDecimal = BigDecimal.ZERO
    var BANK_FEE: BigDecimal = BigDecimal.ZERO
    var BANK_FEE_CURRENCY: String? = null
    var VALUE_DATE: String? = null
    var PAYMENT_PURPOSE: String? = null
    var MESSAGE: String? = null
    var OWN_REFERENCE: String? = null
}
