/*
 * Holds the connected account, unplaced amount, savingsTrad list and total return of a savings
 * account, each null until set. reset clears all four fields. equals requires the same class and
 * equal values in every field, so two reset instances compare equal.
 */
package app.account

class SavingsAccountTradDetails : SavingsAccountDetails() {

    var connectedAccount: Any? = null
    var unplacedAmount: Any? = null

    /**
     * equals compares this list element by element, so order matters.
     */
    var savingsTrad: List<Any>? = null

    var totalReturn: Any? = null

    override fun reset() {
        connectedAccount = null
        unplacedAmount = null
        savingsTrad = null
        totalReturn = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavingsAccountTradDetails) return false
        if (connectedAccount != other.connectedAccount) return false
        if (unplacedAmount != other.unplacedAmount) return false
        if (savingsTrad != other.savingsTrad) return false
        if (totalReturn != other.totalReturn) return false
        return true
    }

    // not hashable, always throws
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String =
        "MasSavingsAccountTradDetails(connectedAccount=$connectedAccount, unplacedAmount=$unplacedAmount, savingsTrad=$savingsTrad, totalReturn=$totalReturn)"

}
