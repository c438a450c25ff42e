/*
 * Holds a list of accounts and their summed balance. setAccounts replaces the list and then
 * recomputes sum. computeSum adds up getBalanceWithInjections for each account at DECIMAL128
 * precision, with or without the overdraft amount.
 */
package app.account

class AccountSummary {
    var accounts: ArrayList<se.sollenia.model.mas.adapter.account.SebAccount> = ArrayList()
    /**
     * Null until computeSum runs. An empty list gives zero.
     */
    var sum: java.math.BigDecimal? = null

    /** The group's accounts, none while unset (the savings picker's name for them). */
    val accountList: List<se.sollenia.model.mas.adapter.account.SebAccount> get() = accounts.orEmpty()

    fun setAccounts(accounts: ArrayList<se.sollenia.model.mas.adapter.account.SebAccount>?, includeOverdraftAmount: Boolean) {
        // A null argument returns early, which keeps the previous accounts and sum unchanged.
        this.accounts = accounts ?: return
        computeSum(includeOverdraftAmount)
    }

    fun computeSum(includeOverdraftAmount: Boolean) {
        if (this.accounts != null) {
            this.sum = java.math.BigDecimal("0")
            for (account in this.accounts!!) {
                this.sum = this.sum!!.add(account.getBalanceWithInjections(includeOverdraftAmount),
                    java.math.MathContext.DECIMAL128
                )
            }
        }
    }

    override fun toString(): String =
        "{ accounts: $accounts, sum: $sum }"
}
