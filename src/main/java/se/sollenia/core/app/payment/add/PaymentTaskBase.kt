/*
 * Shared base for payment interactors: it holds the MasAdapter and the bank list loader, and
 * normalises account-type receivers before submission. applyClearingRules strips separators from
 * the account number, finds the first bank whose pattern matches, and, for certain banks,
 * zero-pads the part after the clearing prefix through padAccountNumber.
 */
package se.sollenia.core.app.payment.add

import app.util.BankListLoader
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.adapter.task.SebTask
import java.util.Locale
import java.util.regex.Pattern

abstract class PaymentTaskBase(
    masAdapter: MasAdapter,
    rules: BankListLoader
) {

    val masAdapter: MasAdapter = masAdapter
    /** The adapter under the name the edit loader's requests are made on (EditPaymentTaskLoader). */
    val model: MasAdapter get() = masAdapter
    val rules: BankListLoader = rules

    companion object {

        // Left-pads the part after startIndex with zeros up to accountLength
        @JvmStatic
        fun padAccountNumber(accountNumber: String, startIndex: Int, accountLength: Long): String {
            // For example, "80001234" with startIndex 5 and accountLength 10 gives diff 5, so the
            // suffix "234" becomes "00234" and the result is "8000100234". A suffix already at
            // least diff long is returned unchanged.
            val diff = accountLength - startIndex.toLong()
            if (diff < 1) {
                return accountNumber
            }
            var suffix = accountNumber.substring(startIndex)
            while (suffix.length < diff) {
                suffix = "0$suffix"
            }
            return accountNumber.substring(0, startIndex) + suffix
        }
    }

    fun applyClearingRules(task: SebTask) {
        // Only account receivers are changed; other types and a null receiver keep their number as
        // it is.
        if ((task.receiver?.type ?: SebRecipientType.unknown) == SebRecipientType.account) {
            // "8000-1 234" becomes "80001234": the number is lowercased and both hyphens and
            // spaces are removed.
            var accountNumber = task.receiver?.accountNumber?.lowercase(Locale.getDefault())?.replace("-", "")
                ?.replace(" ", "")
            // The banks are tried in the loader's order and the first regex found anywhere in the
            // number wins, so the order of the list decides overlapping matches.
            val pattern = rules.loadBanks().filterNotNull().firstOrNull { Pattern.compile(it.regex()).matcher(accountNumber).find() }
            if (pattern != null) {
                val accountLength = pattern.accountLength
                // Clearing number 8000 pads from index 5; the bank names SHB, ORES and SYD,
                // compared case-insensitively, pad from index 4; any other matched bank keeps the
                // stripped number.
                if ("8000" == pattern.clearingNo) {
                    accountNumber = padAccountNumber(accountNumber!!, 5, accountLength)
                } else if ("SHB".equals(pattern.bankName(), ignoreCase = true)
                    || "ORES".equals(pattern.bankName(), ignoreCase = true)
                    || "SYD".equals(pattern.bankName(), ignoreCase = true)
                ) {
                    accountNumber = padAccountNumber(accountNumber!!, 4, accountLength)
                }
            }
            // The result is written back even when no bank matched, so an account receiver always
            // ends up with the stripped form.
            task.receiver?.accountNumber = accountNumber
        }
    }
}
