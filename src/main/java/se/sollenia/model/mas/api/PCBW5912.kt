package se.sollenia.model.mas.api

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * The details record of a Swish payment (PCBW5912): sender and receiver with their names and
 * numbers, reference, order id, timestamp (yyyy-MM-dd-HH.mm.ss.SSSS), amount, message and its
 * type ("REFU" for a returned payment). The JSON keys are the upper-case names as spelled.
 */
class PCBW5912 {
    var SENDER: String = ""
    var SENDER_NAME: String? = null
    var SENDER_NUMBER: String? = null
    var RECEIVER: String = ""
    var RECEIVER_NAME: String? = null
    var RECEIVER_NUMBER: String = ""
    var REFERENCE: String = ""
    var ORDER_ID: String? = null
    var TIMESTAMP: String? = null
    var TRANS_BELOPP: BigDecimal = BigDecimal.ZERO
    var MESSAGE: String = ""
    @Json(name = "TYPE")
    var type: String? = null
}
