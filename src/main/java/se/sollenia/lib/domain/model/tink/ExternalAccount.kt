package se.sollenia.lib.domain.model.tink

import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.api.tink.TinkAccount as TinkAccountData

/**
 * An account at another bank that the aggregator reads, shown beside the bank's own: the
 * aggregator's data for it (details) and the connection it was read through (its provider and the
 * user's credential for it). Each kind of account is its own class.
 */
sealed class ExternalAccount : SebAccount() {
    abstract val details: TinkAccountData
    abstract val provider: TinkProvider
    abstract val credential: TinkCredential

    val connectedProvider: ConnectedTinkProvider get() = ConnectedTinkProvider(provider, credential)

    /** The aggregator's id of the account. */
    val id: String get() = details.id

    override val accountId: String get() = details.id
    override val accountNumber: String get() = details.accountNumber
    override val title: String get() = details.title ?: ""
    override val balance: BigDecimal get() = details.balance

    override fun getTinkAccount(): TinkAccountData = details
}
