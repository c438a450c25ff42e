/*
 * A loan variant of MasExternalAccount that holds no account data. The constructor passes null for
 * both values and the overrides also return null, so inherited getters that use !! throw on it.
 */
package se.sollenia.model.mas.adapter.account

import se.sollenia.model.mas.api.tink.MasConnectedProvider
import se.sollenia.model.mas.api.tink.TinkAccount

class MasExternalLoanAccount protected constructor() : MasExternalAccount(null, null) {

    override val connectedProvider: MasConnectedProvider? = null

    override fun getTinkAccount(): TinkAccount? = null

    /**
     * Both compared values are always null, so any two instances compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MasExternalLoanAccount) return false

        if (getTinkAccount() != other.getTinkAccount()) return false
        if (connectedProvider != other.connectedProvider) return false

        return true
    }

    // There is no loan to hash; the hash uses the same values as equals
    override fun hashCode(): Int {
        // Both terms are null, so every instance hashes to 0.
        var result = getTinkAccount()?.hashCode() ?: 0
        result = 31 * result + (connectedProvider?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "MasExternalLoanAccount(tinkAccount=${getTinkAccount()}, connectedProvider=$connectedProvider, loan=null)"
}
