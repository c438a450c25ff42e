/*
 * Holds one group's accounts with a total sum, four lists of sums named for whether overdraft is
 * included and own accounts are left out, and a currencies list.
 */
package app.account

class AccountGroup {
    private lateinit var groupKey: String
    val accounts = ArrayList<se.sollenia.model.mas.adapter.account.SebAccount>()

    /**
     * Parsed from the text "0", so it starts at zero with scale 0.
     */
    var sum = java.math.BigDecimal("0")
    val sums = ArrayList<java.math.BigDecimal>()
    val sumsIncludeOverdraft = ArrayList<java.math.BigDecimal>()
    val sumsExcludeOwnAccounts = ArrayList<java.math.BigDecimal>()
    val sumsIncludeOverdraftExcludeOwnAccounts = ArrayList<java.math.BigDecimal>()
    val currencies = ArrayList<Any>()

    /**
     * Reads groupKey only if it has been assigned; otherwise it shows null.
     */
    override fun toString(): String =
        "{ groupKey: ${if (::groupKey.isInitialized) groupKey else null}, sum: $sum }"
}
