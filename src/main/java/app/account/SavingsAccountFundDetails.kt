/*
 * Holds a savings account's fund details as untyped values that start null. reset clears all five
 * fields. equals compares them one at a time with ==, and the hashCode override means instances
 * cannot be put in a HashMap or HashSet.
 */
package app.account

class SavingsAccountFundDetails : SavingsAccountDetails() {

    var connectedAccount: Any? = null
    var unplacedAmount: Any? = null

    var savingsList: List<Any>? = null
    var totalReturnPercentage: Any? = null
    var guaranteeAmount: Any? = null

    override fun reset() {
        connectedAccount = null
        unplacedAmount = null
        savingsList = null
        totalReturnPercentage = null
        guaranteeAmount = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another SavingsAccountFundDetails can be equal; any other SavingsAccountDetails
        // subtype gives false.
        if (other !is SavingsAccountFundDetails) return false
        if (connectedAccount != other.connectedAccount) return false
        if (unplacedAmount != other.unplacedAmount) return false
        // Compared with the list's own equals, so two lists holding the same elements in the same
        // order match.
        if (savingsList != other.savingsList) return false
        if (totalReturnPercentage != other.totalReturnPercentage) return false
        if (guaranteeAmount != other.guaranteeAmount) return false
        return true
    }

    // not hashable, always throws
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String =
        "MasSavingsAccountFundDetails(connectedAccount=$connectedAccount, unplacedAmount=$unplacedAmount, savingsList=$savingsList, totalReturnPercentage=$totalReturnPercentage, guaranteeAmount=$guaranteeAmount)"

}
