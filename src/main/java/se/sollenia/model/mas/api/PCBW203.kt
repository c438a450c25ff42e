package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * The e-invoice record (PCBW203): from and to accounts, the receiver's reference, the amount and
 * due date the payer may change, its status code ("0" unchanged, "1" waiting, "2" pay, "4"
 * delete), and the link and ticket that open the invoice itself; as the e-invoice list gives it,
 * also its id, type ("P" for a private customer's list), the payer's account, the receiver's
 * number and bank, the title (or the alternative one), text, currency, OCR number, the date as
 * shown and the timestamp the invoice is changed under.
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
    val encryptedTicket: String,
    val referenceId: String = "",
    val typeCode: String? = null,
    val accountNumber: String? = null,
    var receiverNumber: String = "",
    val bankPrefix: String? = null,
    val title: String = "",
    val alternativeTitle: String = "",
    val description: String = "",
    val currency: String = "",
    val ocrNumber: String? = null,
    val displayDateString: String? = null,
    val timestamp: String? = null
) : Parcelable {
    fun toAccount(): String = toAccount

    /** The names the list in transition sorts by: the due date (slush), then the invoice's id (fileId). */
    val slush: String? get() = dueDate
    val fileId: String get() = referenceId
}
