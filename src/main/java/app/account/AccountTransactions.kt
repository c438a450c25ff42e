/*
 * Holds the transactions loaded for one account: booked, reserved and extra entries, plus Tink
 * transactions keyed by string, along with pending and complete flags. clear sets both flags back
 * to false and empties the booked, reserved, reservedCache and Tink collections. It leaves
 * extraTransactions, inbox, outbox, categories, merchants and tags as they are.
 */
package app.account

class AccountTransactions {
    lateinit var accountId: String
    var sebTransactions: MutableList<se.sollenia.model.mas.adapter.account.SebTransaction> = mutableListOf()
    var reservedTransactions: MutableList<se.sollenia.model.mas.adapter.account.SebReservedTransaction> = mutableListOf()
    val extraTransactions = mutableListOf<TransactionEntry>()

    var isPending = false
    var isComplete = false

    /**
     * Always zero, since it is a val and nothing in this class adds to it.
     */
    val total: java.math.BigDecimal = java.math.BigDecimal.ZERO
    private var formatter: java.text.DecimalFormat = java.text.DecimalFormat()
    val inbox = mutableListOf<se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction>()
    val outbox = mutableListOf<se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction>()
    val categories = mutableListOf<se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction>()
    val merchants = mutableListOf<se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction>()
    val tags = mutableListOf<java.math.BigDecimal>()

    val reservedCache = mutableListOf<Any>()

    /**
     * Putting a second entry under an existing key replaces the first one.
     */
    val tinkTransactions: HashMap<String, se.sollenia.model.mas.api.tink.TinkTransaction> = hashMapOf()

    fun clear() {
        isComplete = false
        isPending = false
        sebTransactions.clear()
        reservedTransactions.clear()
        reservedCache.clear()
        tinkTransactions.clear()
    }

    /**
     * Lists are shown by hash code, not content; throws if accountId is not yet
     * assigned.
     */
    override fun toString(): String =
        """{ accountId: $accountId,
        supplementTransactions: ${sebTransactions.hashCode()},
        reservedTransactions: ${reservedTransactions.hashCode()},
        extraTransactions: ${extraTransactions.hashCode()},
        total: $total, formatter: $formatter}"""
}
