package se.sollenia.core.app.tools.p27

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.accounts.di.AccountUseCases
import app.di.AppComponent
import analytics.SessionSource
import inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.SavingsGoalsRepository
import se.sollenia.common.ui.extensions.removeQrLayout
import se.sollenia.lib.domain.accounts.GetSavingsAccountsUseCase
import se.sollenia.lib.domain.model.result.Result

/**
 * The savings-goal account picker's state: whether a user is logged in (known once a load was
 * asked for; logged out, the picker sends the user to log in), whether the accounts load, the
 * accounts and the load's error.
 */
class P27SavingsGoalAccountPickerViewModel(
    private val getSavingsAccounts: GetSavingsAccountsUseCase,
    private val savingsGoals: SavingsGoalsRepository,
) : ViewModel() {

    data class UiState(
        val isLoggedIn: Boolean? = null,
        val isLoading: Boolean = false,
        val accounts: List<P27SavingsGoalAccountListItem>? = null,
        val error: Throwable? = null,
    )

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state
    private var loading: Job? = null

    /** Loads the accounts (refreshed when [refresh]); logged out, only records that. */
    fun loadAccounts(refresh: Boolean) {
        if (!savingsGoals.isLoggedIn()) {
            state.update { it.copy(isLoggedIn = false) }
            return
        }
        loading?.cancel()
        loading = viewModelScope.launch {
            getSavingsAccounts(refresh).collect { result ->
                state.update {
                    when (result) {
                        is Result.Success -> UiState(true, false, result.data.map { P27SavingsGoalAccountListItemFactory.create(it) })
                        is Result.Error -> it.copy(isLoggedIn = true, isLoading = false, error = result.exception)
                        else -> it.copy(isLoggedIn = true, isLoading = true, error = null)
                    }
                }
            }
        }
    }
}

/** The picker's account use case, from the account use cases the application holds. */
class AccountUseCasesProvider(private val useCases: AccountUseCases) : Provider<GetSavingsAccountsUseCase> {
    override fun get() = GetSavingsAccountsUseCase(useCases.p27AccountsUseCase)
}

/** The session source the picker's login check reads, from the app graph. */
class AppServicesProvider(private val component: AppComponent) : Provider<SessionSource> {
    override fun get(): SessionSource = component.sessionRepository()
}

/** The picker's dialogs: kind 1, a row picked in the account list; kind 0, the replace-target prompt, whose OK replaces the target. */
class PickerDialogClickListener(
    private val fragment: P27SavingsGoalAccountPickerFragment,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 1) {
            fragment.setSelectedAccount(fragment.accountAdapter.getItem(which) as P27SavingsGoalAccountListItem)
            dialog.dismiss()
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.createSavingsTarget(true)
        }
    }
}

/** Before the login sheet opens, the QR code layout leaves the screen (as the older savings picker does). */
internal fun Fragment.clearPendingAction() = removeQrLayout()
