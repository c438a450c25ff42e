package items

import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapterItemFactory.OverviewState
import java.math.BigDecimal
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider

/** The rows shown as messages above the accounts: inline messages, feature cards and one-liners. */
interface AlertItem : AccountsOverviewItem

/**
 * The header above the accounts: the sum of their balances (null while loading or hidden) and
 * the aggregator's state, which asks to connect a bank while none is connected.
 */
data class AccountsHeaderItem(val total: BigDecimal?, val loading: Boolean, val tinkState: OverviewState?) : AccountsOverviewItem

/** The title over an account group: its owner (power of attorney) or, for the user's own, its currency. */
data class AccountGroupTitleItem(val group: P27Account.Group) : AccountsOverviewItem

/** The sum of an account group's balances, in its currency (null while hidden). */
data class AccountGroupSumItem(val group: P27Account.Group, val sum: BigDecimal?) : AccountsOverviewItem

/** Shown while the accounts load, with the banks connected through the aggregator (a tap asks for a bank's update). */
data class AccountsLoadingItem(val connectedProviders: List<ConnectedTinkProvider>) : AccountsOverviewItem

/** The line under an account group. */
data class DividerItem(val groupIndex: Int) : AccountsOverviewItem

/** Shown in place of the accounts when the customer has none. */
object NoAccountsItem : AccountsOverviewItem
