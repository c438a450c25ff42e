package se.sollenia.quicktransfer.mvp

import app.presenter.MvpPresenter
import app.presenter.attachedScope
import app.util.BankHolidayCalendar
import java.math.BigDecimal
import kotlinx.coroutines.launch
import result.OtpResult
import se.sollenia.core.app.util.CashAccount
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.quicktransfer.ownTransferTask
import se.sollenia.quicktransfer.toQuickTransferPickerItem

/**
 * Quick transfer between the user's own accounts: once the accounts and the payment material have
 * loaded, the view gets the accounts money can go from and those it can go to; a transfer is sent
 * as a MAS task, and the view hears onTaskStarted when it went through, else onTaskError.
 */
class QuickTransferPresenter(model: QuickTransferInteractor) :
    MvpPresenter<QuickTransferView, QuickTransferInteractor>(model), QuickTransferFormPresenter {

    /** As AccountDetailsPresenterFactory (case 6) builds it; the transfer needs neither the calendar nor the preferences. */
    constructor(calendar: BankHolidayCalendar, model: QuickTransferInteractor, preferences: SebPreferences) : this(model)

    override fun onStarted() {
        attachedScope.launch {
            val accounts = model.loadTransferInfo()
            val materials = model.loadAccounts()
            if (accounts is OtpResult.Success && materials is OtpResult.Success) {
                val items = (accounts.data.totalSekAccounts + accounts.data.currencyAccounts)
                    .map { it.toQuickTransferPickerItem(materials.data, null) }
                view.showAccounts(ArrayList(items.filter { it.canTransferFrom }), ArrayList(items.filter { it.canTransferTo }))
            }
        }
    }

    override fun transfer(fromAccount: CashAccount, toAccount: CashAccount, amount: BigDecimal, message: String) {
        val task = ownTransferTask(fromAccount.accountNumber, fromAccount.accountName, toAccount.accountNumber, toAccount.accountName, amount, message)
        attachedScope.launch {
            val error = model.mapError(task)
            if (error == null) view.onTaskStarted(task) else view.onTaskError(error, task)
        }
    }
}
