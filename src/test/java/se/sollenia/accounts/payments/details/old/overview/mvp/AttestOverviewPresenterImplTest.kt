/*
 * Runs the attest overview presenter through a full lifecycle three times against a fake model
 * whose answer is swapped between runs. A fake view records each call into one ordered list. The
 * first run lists the registrars, the second fails on missing bunt permission, and the third fails
 * with a general error.
 */
package se.sollenia.accounts.payments.details.old.overview.mvp

import attest.AttestOverviewData
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.accounts.payments.details.old.common.data.MissingBuntPermissionException
import se.sollenia.accounts.payments.details.old.overview.adapter.AttestOverviewItem
import se.sollenia.accounts.payments.details.old.overview.adapter.OverviewRow
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.MasIsoFileRegistrar
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class AttestOverviewPresenterImplTest {
    /**
     * Plain view calls are stored as strings and shown items as lists, so one list records both
     * the order and the content.
     */
    private val events = mutableListOf<Any>()
    /**
     * This is read on each getOverviewSingle call, so reassigning it between runs changes what the
     * next run receives.
     */
    private var answer: Single<AttestOverviewData> = Single.just(AttestOverviewData())

    private val presenter = AttestOverviewPresenterImpl(object : OverviewModel {
        // Trampoline delivers on the calling thread, so results reach the view before stop and
        // detach run. The cast matches the model's declared return type.
        override fun getOverviewSingle() = answer.observeOn(Schedulers.trampoline()) as SingleObserveOn<AttestOverviewData>
    })

    private val view = object : AttestOverviewView {
        override fun onError(th: Throwable) { events += "error ${th.message}" }
        override fun showEmpty() { events += "empty" }
        // The items are copied so the record keeps what was shown at that call.
        override fun showOverviewItems(arrayList: ArrayList<*>) { events.add(arrayList.toList()) }
        override fun showOverviewLoading() {}
        override fun showOverviewRetry() { events += "retry" }
        override fun hideEmpty() { events += "hideEmpty" }
        override fun hideOverviewLoading() {}
    }

    /**
     * One full lifecycle in this order. Loading and view updates all happen inside this call.
     */
    private fun start() {
        presenter.attach(view)
        presenter.restoreState(null)
        presenter.start()
        presenter.stop()
        presenter.detach()
    }

    @Test
    fun theRegistrarsAreCountedThenListedTasksBeforeIsoFilesOrTheFailureIsShown() {
        val task = IkfRegistrar()
        val isoFile = MasIsoFileRegistrar()
        // One task and one ISO file give a summary count of 2, followed by a task section and then
        // an ISO section, each with its header and registrar.
        answer = Single.just(AttestOverviewData().apply { taskRegistrars.add(task); isoFileRegistrars.add(isoFile) })
        start()
        // Missing permission shows the empty state, while any other error is passed to onError
        // with its message.
        answer = Single.error(MissingBuntPermissionException())
        start()
        answer = Single.error(IllegalStateException("offline"))
        start()
        assertEquals(
            listOf(
                "hideEmpty",
                listOf(
                    OverviewRow.SummaryItem(AttestOverviewItem.Summary(2)),
                    OverviewRow.SectionItem(listOf(AttestOverviewItem.Header(R.string.bunt_tasks_title), AttestOverviewItem.Registrar(task))),
                    OverviewRow.SectionItem(listOf(AttestOverviewItem.Header(R.string.bunt_iso_files_title), AttestOverviewItem.Registrar(isoFile))),
                ),
                "empty",
                "error offline",
            ),
            events
        )
    }
}
