package app.account

class AccountGroupDraft {
    private lateinit var groupKey: String
    val accounts = ArrayList<se.sollenia.model.mas.adapter.account.SebAccount>()

    var sum = java.math.BigDecimal("0")

    /**
     * Reads groupKey only if it has been assigned; otherwise it shows null.
     */
    override fun toString(): String =
        "{ groupKey: ${if (::groupKey.isInitialized) groupKey else null}, sum: $sum }"
}
