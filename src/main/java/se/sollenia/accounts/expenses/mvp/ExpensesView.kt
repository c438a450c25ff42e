package se.sollenia.accounts.expenses.mvp

import app.presenter.BaseListView
import expenses.list.ExpensesAdapter
import java.math.BigDecimal
import notification.PushNotification
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider

/**
 * The expenses screen as its presenter drives it: the period tabs and the bar widget, the category
 * list, the error and update-credentials cards, the loading states and the provider sheets.
 */
interface ExpensesView : BaseListView {
    fun setTabs(selectedTabPosition: Int, labels: ArrayList<String>)
    fun updateWidgetData(average: BigDecimal, maxValue: BigDecimal, amounts: ArrayList<BigDecimal>, yearLabels: ArrayList<String>, navigateDown: Boolean)
    fun setAdapterItems(adapterItems: List<ExpensesAdapter.Item>)
    fun showAllAccountsExcluded()
    fun showUpdateCredentials(label: String, isLoading: Boolean)
    fun hideUpdateCredentials()
    fun showError()
    fun hideErrorCard()
    fun showMigrationSheet(connectedProvider: ConnectedTinkProvider)
    fun openUpdateProviders()
    fun showHeaderLoading()
    fun showExpensesCard()
    fun showLoading()
    fun hideLoading()
    fun onNotification(notification: PushNotification)
}
