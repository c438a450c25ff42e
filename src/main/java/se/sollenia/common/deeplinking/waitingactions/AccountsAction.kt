/*
 * Each tab is a parcelable singleton that fixes its Id in the sealed parent, so code can branch on
 * the id or on the object itself.
 */
package se.sollenia.common.deeplinking.waitingactions

import kotlinx.parcelize.Parcelize

/** Opens a tab of the accounts screen. */
sealed class AccountsAction(val id: Id) : WaitingAction {
    enum class Id { OVERVIEW, PAYMENTS, EXPENSES }

    @Parcelize
    data object AccountsOverview : AccountsAction(Id.OVERVIEW)

    @Parcelize
    data object AccountsPayments : AccountsAction(Id.PAYMENTS)

    @Parcelize
    data object AccountsExpenses : AccountsAction(Id.EXPENSES)
}
