package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * The e-invoice record (PCBW203): from and to accounts, the receiver's reference, the amount and
 * due date the payer may change, its status code ("0" unchanged, "1" waiting, "2" pay, "4"
 * delete), and the link and ticket that open the invoice itself.
 */
@Parcelize
data class PCBW203(
    val fromAccount: String?,
    val toAccount: String,
    val toAccountType: String,
    val receiverReference: String?,
    var fromAccountNumber: String?,
    var amount: BigDecimal,
    var dueDate: String?,
    var statusCode: String,
    val url: String,
    val encryptedTicket: String
) : Parcelable {
    fun toAccount(): String = toAccount
}
