package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * One transfer between the customer's own accounts, as the quick transfer sends it.
 */
@JsonClass(generateAdapter = true)
class QuickTransfer {
    lateinit var amount: BigDecimal
    lateinit var fromAccount: String
    lateinit var toAccount: String
    var senderNote: String = ""
    var message: String? = null

    override fun toString(): String =
        "{ amount: $amount, fromAccount: $fromAccount, toAccount: $toAccount, senderNote: $senderNote, message: $message }"
}
