/*
 * Holds the savings goal form as text flows plus a picked account, and on submit writes the parsed
 * numbers into that account's stored extra. Emitting on accountsRequests makes the repository
 * refetch. The result reaches accountsBottomSheetState through accountsLoaded, and the init block
 * rebuilds that state as loading, error or account items.
 */
package se.sollenia.feature.tools.savingsgoal

import result.OtpResult
import ag.getData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import savings.accounts.AccountListItem
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.tools.savingsgoal.repository.SavingsGoalRepository
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R

class SavingsGoalViewModel(private val repository: SavingsGoalRepository) : ViewModel() {

    /**
     * Each public name returns the same MutableStateFlow as its internal one, so a write through
     * either name changes the same value.
     */
    internal val accountNameState = MutableStateFlow("")
    val accountName = accountNameState
    internal val amountState = MutableStateFlow("")
    val amount = amountState
    internal val durationState = MutableStateFlow("")
    val duration = durationState
    private val selectedAccountState = MutableStateFlow<SebAccount?>(null)

    @Suppress("UnusedPrivateProperty")
    internal val selectedAccount = selectedAccountState

    fun setSelectedAccount(account: SebAccount) { selectedAccountState.value = account }

    /** The form's values under the names its validation (SwitchClickListener 18) reads them by, each paired with the field the fragment pairs it with. */
    val goalName get() = accountName
    val goalTarget get() = duration
    val goalDate get() = amount
    val goalAccount get() = selectedAccount

    val accountsBottomSheetState = MutableStateFlow(SavingsGoalAccountsBottomSheetViewState())
    val accountsBottomSheet = accountsBottomSheetState

    /**
     * Emitting Unit requests a fetch; replay = 1 keeps the last request, so one emitted before
     * collection starts still triggers it.
     */
    internal val accountsRequests = MutableSharedFlow<Unit>(replay = 1)

    // Each request refetches the accounts and then follows the repository's account state.
    private val accountsLoaded = accountsRequests.flatMapLatest {
        // flatMapLatest cancels this block if a new request arrives mid-fetch. The fetch finishes
        // before the StateFlow is returned, so the repository's Loading is not seen here: the
        // stateIn Loading covers the first wait, and a refetch keeps the previous result until the
        // new one arrives.
        repository.fetchAccountsForSavingsGoal()
        repository.accounts
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        OtpResult.Loading(),
    )

    init {
        // Each result replaces the whole sheet state; a result whose getData is null gives an
        // empty adapterItems list.
        accountsLoaded.map { result ->
            val loading = result is OtpResult.Loading<*>
            val error = result is OtpResult.Error<*>

            @Suppress("UNCHECKED_CAST")
            val accounts = result.getData() as List<SebAccount>?
            val items = accounts?.map { AccountListItem.AccountItem(it) } ?: emptyList()
            accountsBottomSheetState.value = SavingsGoalAccountsBottomSheetViewState(
                isLoading = loading,
                isError = error,
                adapterItems = items,
            )
        }.launchIn(viewModelScope)
    }

    /**
     * Saves the goal on the picked account's extra, as the savings goal check reads it: the monthly
     * deposit, the months and the goal's amount (else the target those give); nothing without an account.
     */
    fun submit() {
        val extra = BaseApplication.getAccountExtra(selectedAccount.value ?: return) ?: return
        // Only digits are kept, so "1 500" gives 1500, and text without digits gives 0.
        extra.monthlyAmount = amount.value.filter(Char::isDigit).toLongOrNull() ?: 0
        extra.durationMonths = duration.value.filter(Char::isDigit).toLongOrNull() ?: 0
        // The fallback is evaluated only after both fields above have been set.
        extra.setSavingsTarget(accountName.value.filter(Char::isDigit).toLongOrNull() ?: extra.calculateTargetAmount(false))
        BaseApplication.saveAccountExtras()
    }

    sealed class ValidationError(val messageRes: Int) {
        data object NameField : ValidationError(R.string.savings_goal_amount_empty_error)
        data object OtherField : ValidationError(R.string.savings_goal_account_empty_error)
        data object TargetField : ValidationError(R.string.savings_goal_duration_empty_error)
        data object DateField : ValidationError(R.string.savings_goal_deposit_empty_error)
    }
}
