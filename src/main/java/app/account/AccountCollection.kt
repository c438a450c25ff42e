/*
 * Holds lists of accounts and finds an account by its number. findAccount searches
 * totalSekAccounts by accountNumber, then currencyAccounts by masTable.accountNumber, and returns
 * the first match. It never searches sekAccounts or iskConnectedAccounts.
 */
package app.account

class AccountCollection {
    var totalSekAccounts: List<se.sollenia.model.mas.adapter.account.SebAccount> = ArrayList()
    var sekAccounts: List<se.sollenia.model.mas.adapter.account.SebAccount> = ArrayList()
    val iskConnectedAccounts = ArrayList<se.sollenia.model.mas.adapter.account.SebAccount>()
    val currencyAccounts = ArrayList<se.sollenia.model.mas.adapter.account.IkfCurrencyAccount>()

    /**
     * Returns null when neither list has the number, so every caller must handle a miss.
     */
    fun findAccount(accountNumber: String): se.sollenia.model.mas.adapter.account.SebAccount? {
        for (account in this.totalSekAccounts)
        {
            if (account.accountNumber == accountNumber) return account;
        }
        for (account in this.currencyAccounts) {
            if (account.masTable.accountNumber.equals(accountNumber)) return account
        }
        return null
    }

    /**
     * True when an entry in totalSekAccounts has isIkfCurrencyAccount set, or when
     * currencyAccounts holds at least one entry. An empty collection gives false.
     */
    fun hasAnyAccount(): Boolean {
        for (account in this.totalSekAccounts) {
            if (account.isIkfCurrencyAccount) return true
        }
        for (account in this.currencyAccounts) {
            return true
        }
        return false
    }

    override fun toString(): String =
        "{ totalSekAccounts: $totalSekAccounts, sekAccounts: $sekAccounts, iskConnectedAccounts: ${iskConnectedAccounts.hashCode()}, currencyAccounts: ${currencyAccounts.hashCode()} }"
}
