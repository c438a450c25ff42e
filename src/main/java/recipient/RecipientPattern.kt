package recipient

import app.accountformat.BankFormats

/**
 * One bank of the bank list (from a PCBW097 record), as the list shows it: the pattern position,
 * its giro number, clearing number, name and the autogiro id of a pending transaction.
 */
class RecipientPattern {
    var templatePosition: Long? = null
    var number: String? = null
    var clearingNo: String? = null
    var name: String? = null
    var pendingTransactionAutogiroId: String? = null

    /** Trims the autogiro id; a blank one becomes null. */
    fun extractAndCleanAutogiroId() {
        pendingTransactionAutogiroId = pendingTransactionAutogiroId?.trim()?.ifEmpty { null }
    }

    /** Keeps only the digits of the giro number. */
    fun cleanBankgiro() {
        number = number?.filter { it.isDigit() }
    }

    /** Writes a giro number of 7 or 8 digits as a bankgiro (nnn-nnnn, nnnn-nnnn); others stay. */
    fun formatBankgiro() {
        val digits = number ?: return
        val formatted = BankFormats.AccountFormats.formatBankgiroNumber(digits)
        if (formatted.isNotEmpty()) {
            number = formatted
        }
    }
}
