package se.sollenia.accounts.payments.details.old.common.mvp

import account.AccountInfo
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import bunt.Bunt
import einvoice.EInvoiceData
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import se.sollenia.accounts.payments.details.old.common.BuntInterimAdapter
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.model.mas.adapter.task.SebBuntTask

/**
 * Base of the bunt list presenters: when started it loads the list's rows ([getListItems]) and
 * their count and total ([loadBuntInfo]) and shows them; ticking, deleting and signing rows go
 * through it.
 */
abstract class AbsBuntListPresenter<V : BuntListView, M : BuntListModel<*>>(
    model: M,
    @Suppress("UNUSED_PARAMETER") engineeringPreferences: EngineeringPreferences,
) : MvpPresenter<V, M>(model), BuntListPresenter<V> {

    /** The signing under way, from [sign] until its bunt comes back. */
    val signSession = SignSession()

    class SignSession {
        internal var job: Job? = null

        fun isActive(): Boolean = job?.isActive == true
    }

    /** The rows and summary last shown. */
    private var items: List<BuntListItem> = emptyList()
    private var summary = AccountInfo(0, null)

    /** Copies from the view what the model loads (a bunt, a file) before the list loads. */
    open fun loadBunt() {}

    /** Whether the list loads again each time the presenter starts. */
    open fun isAutoRefreshEnabled(): Boolean = true

    /** The rows of the list. */
    abstract fun getListItems(): SingleSource<List<BuntListItem>>

    /** The count and total shown with the list: the model's task summary unless a list says otherwise. */
    open suspend fun loadBuntInfo(): AccountInfo = model.getTaskSummary()

    /** Signs the ticked rows; the lists that sign override it. */
    open fun sign() {}

    /** Shows the bunt that signing gave back and loads the list again. */
    open fun onBuntSigned(bunt: Bunt) {
        resetSignState()
        view.showBunt(bunt)
        updateTasks(true)
    }

    fun resetSignState() {
        signSession.job?.cancel()
        signSession.job = null
    }

    override fun signBunt() {
        sign()
    }

    override fun cancelSigning() {
        resetSignState()
    }

    /** Deletes a task row, then loads the list again. */
    override fun deleteItem(item: Any) {
        if (item is SebBuntTask) {
            PresenterScopes.getAttachedScope(this).launch {
                model.deleteTask(item)
                updateTasks(true)
            }
        }
    }

    override fun onStarted() {
        loadBunt()
        if (isAutoRefreshEnabled() || items.isEmpty()) {
            updateTasks(false)
        }
    }

    /** Loads the rows and the summary and shows them; [forceRefresh] syncs the bunt first. */
    fun updateTasks(forceRefresh: Boolean) {
        activeLoads++
        state = STATE_LOADING
        view.showLoading()
        PresenterScopes.getAttachedScope(this).launch {
            try {
                if (forceRefresh) {
                    model.getBunt(true)
                }
                val listItems = Single.wrap(getListItems()).await()
                showItems(listItems, loadBuntInfo())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                view.showBuntError(e)
                view.showRetry()
            } finally {
                activeLoads--
                if (activeLoads == 0) state = STATE_IDLE
            }
        }
    }

    private fun showItems(listItems: List<BuntListItem>, summary: AccountInfo) {
        items = listItems
        this.summary = summary
        val sections = mutableListOf<BuntInterimAdapter.Item>()
        var header: BuntListItem.Header? = null
        val rows = mutableListOf<BuntListItem>()
        fun closeSection() {
            header?.let { sections.add(BuntInterimAdapter.Item.TaskSection(it, rows.toList())) }
            header = null
            rows.clear()
        }
        for (item in listItems) {
            when (item) {
                is BuntListItem.Header -> {
                    closeSection()
                    header = item
                }
                is BuntListItem.Summary -> sections.add(BuntInterimAdapter.Item.SummarySection(item))
                is BuntListItem.IsoFileSummary -> sections.add(BuntInterimAdapter.Item.IsoFileSummarySection(item))
                else -> rows.add(item)
            }
        }
        closeSection()
        with(view) {
            showItems(sections)
            showAmount(summary.count, summary.sum)
            if (listItems.isEmpty()) showEmptyView() else showContent()
        }
    }

    override fun clearItems() {
        items.filterIsInstance<BuntListItem.Selectable>().forEach { it.isSelected = false }
        showSelection()
    }

    override fun selectAllItems() {
        items.filterIsInstance<BuntListItem.Selectable>().forEach { it.isSelected = true }
        showSelection()
    }

    override fun onItemClicked(entry: BuntListItem.Item) {
        (entry.payload as? EInvoiceData)?.let { showDetails(it) }
    }

    override fun onItemSelected(entry: BuntListItem.Selectable) {
        entry.isSelected = true
        showSelection()
    }

    override fun toggleItemSelected(entry: BuntListItem.Selectable) {
        entry.isSelected = !entry.isSelected
        showSelection()
    }

    /** Whether any row is ticked. */
    fun hasSelectedPayments(): Boolean = items.any { it is BuntListItem.Selectable && it.isSelected }

    /** The ticked rows. */
    fun selectedItems(): List<BuntListItem.Item> = items.filterIsInstance<BuntListItem.Item>().filter { it.isSelected }

    /** Shows the rows again after a tick changed. */
    open fun showSelection() {
        items.filterIsInstance<BuntListItem.Summary>().forEach { summary ->
            summary.isAllSelected = items.filterIsInstance<BuntListItem.Selectable>().all { it.isSelected }
        }
        showItems(items, summary)
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) updateTasks(true)
    }

    override fun showDetails(eInvoiceData: EInvoiceData) {
        view.showMessage(eInvoiceData.invoiceTitle() ?: "", eInvoiceData.invoiceDescription() ?: "")
    }

    override fun showEmptyState() {
        view.showEmptyView()
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_LOADING = 1

        /** Whether a list is loading ([STATE_LOADING]) or not ([STATE_IDLE]). */
        @JvmField
        var state = STATE_IDLE

        /** How many loads are under way across the lists. */
        private var activeLoads = 0
    }
}
