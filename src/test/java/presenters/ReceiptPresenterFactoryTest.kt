/*
 * Builds the factory's two receipt presenters from the application's components and runs each
 * against a fake BuntReceiptView. The fake records the presenter's output as text in `shown`. Each
 * task section becomes "header title, header sum: row names", and each amount becomes "index
 * signed amount". Once the presenter is started, show pumps the main looper until two new entries
 * arrive, then moves on. The test then compares the whole record for both receipts.
 */
package presenters

import android.content.res.Resources
import bunt.Bunt
import events.AlertMessage
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import se.sollenia.accounts.payments.details.old.common.BuntInterimAdapter
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListPresenter
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.SebBuntTask
import app.lorvevia.receipt.BuntReceiptView

@RunWith(RobolectricTestRunner::class)
class ReceiptPresenterFactoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Both show calls append to this one list, so the assertion sees the private receipt's entries
     * before the company receipt's.
     */
    private val shown = mutableListOf<String>()

    private fun view(signed: Bunt) = object : BuntReceiptView {
        override val bunt = signed
        override fun getWrappedTheme(): Resources.Theme = context.theme
        override fun showItems(list: List<BuntInterimAdapter.Item>) {
            // Every item must be a TaskSection holding BuntListItem.Item rows; any other type
            // throws ClassCastException and fails the test.
            shown += list.joinToString { section ->
                val rows = (section as BuntInterimAdapter.Item.TaskSection).items.joinToString { (it as BuntListItem.Item).name.toString() }
                "${section.header.title} ${section.header.sum}: $rows"
            }
        }
        override fun showAmount(i: Int, bigDecimal: BigDecimal?) { shown += "$i signed $bigDecimal" }
        override fun getString(i: Int): String = context.getString(i)
        override fun showAccountError(th: Throwable) = Unit
        override fun showBunt(bunt: Bunt) = Unit
        // An error counts as one of the two entries show waits for, so a failed load ends the wait
        // early and then appears in the assertion's mismatch.
        override fun showBuntError(th: Throwable) { shown += "error $th" }
        override fun showContent() = Unit
        override fun showEmptyView() = Unit
        override fun showLoading() = Unit
        override fun showNoInternet() = Unit
        override fun showRetry() = Unit
        override fun showSignError(th: Throwable) = Unit
        override fun showTransferError(th: Throwable) = Unit
        override fun hideRetry() = Unit
        override fun showSuccess() = Unit
        override fun onSessionEvent(alertMessage: AlertMessage) = Unit
        override fun reloadData() = Unit
        override fun showMessage(str: String, str2: String) = Unit
        override fun dismissDialog() = Unit
    }

    /** Shows the receipt; its rows load on a coroutine worker, then the list and its total come on the main thread. */
    private fun show(presenter: BuntListPresenter<*>, signed: Bunt) {
        // Counts only entries added from here on, so the second call waits for its own two entries
        // and not the first call's.
        val before = shown.size
        // The presenter's view type is a wildcard, so it is cast before the fake view is attached.
        @Suppress("UNCHECKED_CAST")
        (presenter as BuntListPresenter<BuntListView>).run {
            attach(view(signed))
            restoreState(null)
            start()
        }
        // Waits at most 5 seconds. If time runs out, the assertion reports whatever entries did
        // arrive.
        val end = System.currentTimeMillis() + 5000
        while (shown.size < before + 2 && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            // The test thread owns the main looper, so results posted back from the worker run
            // only when this call drains the looper.
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * Each payment is 100 SEK, with the title "Till " followed by the receiver.
     */
    private fun payment(account: String, receiver: String) = object : SebBuntTask() {}.apply {
        accountNumber = account
        receiverNumber = receiver
        amount = BigDecimal("100")
        currency = "SEK"
        title = "Till $receiver"
        description = ""
    }

    @Test
    fun theReceiptListsTheSignedPrivatePaymentsPerAccountAndTheSignedCompanyFilesEachUnderItsHeader() {
        val factory = ReceiptPresenterFactory(BaseApplication.getComponentFrom(context), BaseApplication.getDataComponent(context))
        // Account 5000 has payments a and c, and 6000 has payment b, so the sections should read
        // "5000 200: Till a, Till c" and then "6000 100: Till b".
        show(factory.ikpPresenter.get(), IkpBunt().apply { tasks += listOf(payment("5000", "a"), payment("6000", "b"), payment("5000", "c")) })
        show(factory.ikfPresenter.get(), IkfBunt().apply {
            // One 1200 file gives one section, headed with the file's name and total, whose single
            // row is the file name.
            signableFiles += MasFile().apply { fileName = "lön.xml"; totalAmount = BigDecimal("1200") }
        })
        assertEquals(
            listOf(
                "5000 200: Till a, Till c, 6000 100: Till b", "0 signed 0",
                "lön.xml 1200: lön.xml", "0 signed 0",
            ),
            shown
        )
    }
}
