/*
 * Holds the connected account, unplaced amount and savings list of a savings account, each null
 * until set. reset clears all three fields. equals matches only another SavingsAccountIpsDetails
 * with equal values in every field.
 */
package app.account

class SavingsAccountIpsDetails : SavingsAccountDetails() {

    var connectedAccount: Any? = null
    var unplacedAmount: Any? = null

    var savingsList: List<Any>? = null

    override fun reset() {
        connectedAccount = null
        unplacedAmount = null
        savingsList = null

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavingsAccountIpsDetails) return false
        if (connectedAccount != other.connectedAccount) return false
        if (unplacedAmount != other.unplacedAmount) return false
        // Null equals null, so two fresh or reset instances compare equal.
        if (savingsList != other.savingsList) return false
        return true
    }

    // not hashable, always throws
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String =
        "MasSavingsAccountIpsDetails(connectedAccount=$connectedAccount, unplacedAmount=$unplacedAmount, savingsList=$savingsList)"
}
