/*
 * Holds what the accounts bottom sheet shows: loading and error flags plus the account list items.
 */
package se.sollenia.feature.tools.savingsgoal

import savings.accounts.AccountListItem

data class SavingsGoalAccountsBottomSheetViewState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val adapterItems: List<AccountListItem> = emptyList(),
)
