package se.sollenia.accounts.payments.details.old.send.mvp

import account.AccountInfo
import app.account.AccountCollection
import bunt.Bunt
import events.AlertMessage
import io.reactivex.internal.operators.completable.CompletableObserveOn
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import result.OtpResult
import se.sollenia.accounts.payments.details.old.common.BuntInterimAdapter
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListActivityListener
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView
import se.sollenia.accounts.payments.details.old.common.mvp.IkfBuntListModel
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.SebBuntTask
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmeSendFilesPresenterTest {
    private val events = mutableListOf<String>()
    /**
     * These are the files getFiles returns. Setting it to null makes getFiles throw "offline" and
     * makes getTaskSummary count zero files.
     */
    private var waiting: List<MasFile>? = listOf(file("lön.xml", "1200"), file("hyra.xml", "800"))
    /**
     * The same instance is returned by signFiles and getBunt.
     */
    private val signed = IkfBunt()

    /**
     * The name serves as both id and file name. The amount is built from a string, so "1200"
     * prints as 1200.
     */
    private fun file(name: String, amount: String) = MasFile().apply {
        fileId = name
        fileName = name
        totalAmount = BigDecimal(amount)
    }

    private val model = object : IkfBuntListModel {
        override suspend fun getFiles(): List<MasFile> = waiting ?: throw IllegalStateException("offline")
        override suspend fun getTaskSummary() = AccountInfo(waiting.orEmpty().size, BigDecimal("2000"))
        // Both calls record themselves; the "synced true" entry shows the bunt is reloaded with
        // reload set after signing.
        override suspend fun signFiles(listener: LockableActivity.ResultCallback): IkfBunt = signed.also { events += "signed" }
        override suspend fun getBunt(reload: Boolean): IkfBunt = signed.also { events += "synced $reload" }
        override suspend fun loadIkfBunt(resultCallback: LockableActivity.ResultCallback): IkfBunt = TODO()
        override fun removeFile(masFile: MasFile): CompletableObserveOn = TODO()
        override suspend fun loadAccountData(): AccountCollection = TODO()
        override suspend fun signTasks(buntListActivityListener: BuntListActivityListener) = TODO()
        override suspend fun loadData() = TODO()
        override fun clearAll() = TODO()
        override fun getBFFUserAccounts(): Flow<List<P27Account>> = TODO()
        override fun getItemCount(): Int = TODO()
        override suspend fun getUserAccounts(): AccountCollection = TODO()
        override suspend fun getTasks(): List<SebBuntTask> = TODO()
        override suspend fun deleteTask(sebBuntTask: SebBuntTask): OtpResult<Unit> = TODO()
        override fun isValid(str: String): Boolean = TODO()
        override fun showToast(str: String) = TODO()
        override fun showWarning(str: String) = TODO()
    }

    private val view = object : BuntListView {
        override fun showItems(list: List<BuntInterimAdapter.Item>) {
            // Each section becomes one string: a summary as its type, file count and all-selected
            // flag; a task section as its header title and sum followed by item names, with "+" on
            // selected items; an ISO summary as "iso". Sections are joined with ", ".
            events += list.joinToString { section ->
                when (section) {
                    is BuntInterimAdapter.Item.SummarySection -> "${section.summary.type} ${section.summary.fileCount} all ${section.summary.isAllSelected}"
                    is BuntInterimAdapter.Item.TaskSection ->
                        "${section.header.title} ${section.header.sum}: " + section.items.joinToString { (it as BuntListItem.Item).run { "$name${if (isSelected) "+" else ""}" } }
                    is BuntInterimAdapter.Item.IsoFileSummarySection -> "iso"
                }
            }
        }
        // Records the file count and total from the task summary.
        override fun showAmount(i: Int, bigDecimal: BigDecimal?) { events += "$i files $bigDecimal" }
        override fun showBunt(bunt: Bunt) { events += "bunt shown" }
        override fun showBuntError(th: Throwable) { events += "error ${th.message}" }
        override fun showRetry() { events += "retry" }
        override fun showEmptyView() { events += "empty" }
        override fun showAccountError(th: Throwable) = Unit
        override fun showContent() = Unit
        override fun showLoading() = Unit
        override fun showNoInternet() = Unit
        override fun showSignError(th: Throwable) = Unit
        override fun showTransferError(th: Throwable) = Unit
        override fun hideRetry() = Unit
        override fun showSuccess() = Unit
        override fun onSessionEvent(alertMessage: AlertMessage) = Unit
        override fun reloadData() = Unit
        // Returns an empty string for every id, so no presenter text depends on resources here.
        override fun getString(i: Int): String = ""
        override fun showMessage(str: String, str2: String) = Unit
        override fun dismissDialog() = Unit
    }

    /** The files load on a coroutine worker; the list is shown on the main thread once [count] events are in. */
    private fun settle(count: Int) {
        // The wait is capped at five seconds. If it times out, the loop simply ends and the
        // assertion shows which events are missing.
        val end = System.currentTimeMillis() + 5000
        while (events.size < count && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            // Runs queued main-thread work so results posted from the worker reach the view.
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun eachFileIsListedUnderItsHeaderTickedAllThenSignedAndTheListSyncedOrTheLoadErrorIsShown() {
        // The preferences are built on the Robolectric application context.
        val presenter = SmeSendTasksPresenter(model, EngineeringPreferences(RuntimeEnvironment.getApplication()))
        presenter.attach(view)
        presenter.restoreState(null)
        presenter.start()
        // Waits for the first list and its amount line.
        settle(2)
        presenter.selectAllItems()
        // Cleared before sending, so the file load after the sync throws "offline" and the view
        // then shows the error and retry.
        waiting = null
        presenter.sendFiles()
        // Nine events make up the full expected sequence below.
        settle(9)
        // Each file gets its own section titled with its name and amount. For example, lön.xml
        // with 1200 gives "lön.xml 1200: lön.xml".
        val list = "lön.xml 1200: lön.xml, hyra.xml 800: hyra.xml"
        val ticked = "lön.xml 1200: lön.xml+, hyra.xml 800: hyra.xml+"
        assertEquals(
            listOf(
                "Send 2 all false, $list", "2 files 2000",
                "Send 2 all true, $ticked", "2 files 2000",
                "signed", "bunt shown", "synced true", "error offline", "retry",
            ),
            events
        )
    }
}
