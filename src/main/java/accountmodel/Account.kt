package accountmodel

import java.math.BigDecimal
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.ExternalAccount
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * An account as the overview lists it: its id, number and name, the balance, and the bank account
 * it stands for.
 */
interface Account {
    val id: String
    val number: String?
    val name: String?
    val balance: BigDecimal
    val sebAccount: SebAccount

    /** The bank account, under the name the overview's listeners read it. */
    val account: SebAccount get() = sebAccount

    /** The aggregator connection another bank's account was read through; none for the bank's own. */
    val provider: ConnectedTinkProvider? get() = (sebAccount as? ExternalAccount)?.connectedProvider
}
