/*
 * Wraps one SebTransaction with a Swish-return flag and extras, and derives a booking date from
 * it. bookingDate works only for an IkfSekTransaction. It takes the text after the first slash
 * found from index 6 of pcbw4342.kkTxt, puts "20" in front, and passes the result to the
 * registry's date parser. Every other case gives null.
 */
package app.account

import java.util.ArrayList

class TransactionEntry {
    var masTable: Any? = null
    /**
     * lateinit, so bookingDate and toString throw if this is read before it is assigned.
     */
    lateinit var transaction: se.sollenia.model.mas.adapter.account.SebTransaction

    var isSwishReturnPayment: Boolean = false

    val extras = ArrayList<Any>()

    val bookingDate: java.util.Date? get() {
        if (this.transaction is se.sollenia.model.mas.adapter.account.IkfSekTransaction) {
            val ikfTransaction = this.transaction as se.sollenia.model.mas.adapter.account.IkfSekTransaction
            val dateText: String = ikfTransaction.pcbw4342.kkTxt
            // A slash before index 6 is skipped. For example, with "ABCDEF/24" the index is 6 and
            // "2024" goes to the parser.
            var index: Int = dateText.indexOf("/", 6)
            // A slash in the last position gives null, since no text follows it.
            if (index != -1 && index != dateText.length - 1) {
                val substring: String = dateText.substring(index + 1)
                val concat: String = "20" + substring
                val configHolder: app.accountformat.BankFormats = app.ui.binding.AppDependencies.configHolder
                return app.ui.binding.AppDependencies.ServiceRegistry.dateParser.parseDate(concat)
            }
        }
        return null
    }

    override fun toString(): String = "{ masTable: ${masTable?.hashCode()}, transaction: ${transaction.hashCode()}, isSwishReturnPayment: $isSwishReturnPayment, extras: ${extras.hashCode()} }"
}
