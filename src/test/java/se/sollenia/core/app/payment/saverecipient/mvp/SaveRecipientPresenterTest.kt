/*
 * Drives SaveRecipientPresenter with a recording view and model to check how each recipient type
 * becomes a save request and what the attached view is told. The presenter gets real preferences
 * and an account details repository, and it is attached to the view before use. It sends account
 * recipients as PCBW182 and bankgiro ones as PCBW189. Every model method returns the same canned
 * answer, so a single success or failure applies to all saves in a test.
 */
package se.sollenia.core.app.payment.saverecipient.mvp

import analytics.SessionSource
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.AccountDetailsRepository
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.api.PCBW182
import se.sollenia.model.mas.api.PCBW189

@RunWith(RobolectricTestRunner::class)
class SaveRecipientPresenterTest {

    /**
     * Logs each view call by name, so the tests can compare the exact order of progress, close and
     * error calls; it also keeps the last error given.
     */
    private class FakeView : SaveRecipientDialogView {
        val calls = mutableListOf<String>()
        var error: Throwable? = null
        override fun showProgress() { calls += "progress" }
        override fun hideProgress() { calls += "hideProgress" }
        override fun closeScreen() { calls += "close" }
        override fun onError(throwable: Throwable) { calls += "error"; error = throwable }
    }

    private class FakeModel(private val answer: Single<Any>) : SaveRecipientModel {
        val sent = mutableListOf<Any>()
        /**
         * Records the request, then returns the canned answer observed on the trampoline
         * scheduler. The answer therefore arrives on the calling thread, and the assertions can
         * run right after saveRecipient.
         */
        private fun send(record: Any): SingleObserveOn<Any> { sent += record; return SingleObserveOn(answer, Schedulers.trampoline()) }
        override fun saveAccountRecipient(recipient: PCBW182) = send(recipient)
        override fun saveBankgiroRecipient(recipient: PCBW189) = send(recipient)
        override fun updateAccountRecipient(recipient: PCBW182) = send(recipient)
        override fun updateBankgiroRecipient(recipient: PCBW189) = send(recipient)
    }

    /**
     * A dynamic proxy for SessionSource whose every method returns null; no real session is
     * involved.
     */
    private val sessions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java)) { _, _, _ -> null } as SessionSource

    private fun presenter(view: FakeView, model: FakeModel) =
        SaveRecipientPresenter(SebPreferences(RuntimeEnvironment.getApplication()), AccountDetailsRepository(sessions), model).apply { attach(view) }

    @Test
    fun anAccountIsSavedAsPcbw182AndABankgiroAsPcbw189WithItsNameThenTheDialogCloses() {
        val view = FakeView()
        val model = FakeModel(Single.just(Any()))
        val presenter = presenter(view, model)

        presenter.saveRecipient(SebRecipient(type = SebRecipientType.account), "5000 00 00001", "Rent")
        presenter.saveRecipient(SebRecipient(type = SebRecipientType.bg), "123-4567", "Power")

        assertEquals("5000 00 00001", (model.sent[0] as PCBW182).accountNumber)
        val giro = model.sent[1] as PCBW189
        assertEquals("Power" to "123-4567", giro.name to giro.accountNumber)
        // Each save shows progress, closes the dialog on success and only then hides progress,
        // which gives the same three calls twice.
        assertEquals(List(2) { listOf("progress", "close", "hideProgress") }.flatten(), view.calls)
    }

    @Test
    fun aMissingNameOrAFailedSaveGoesToTheView() {
        val view = FakeView()
        val failure = IllegalStateException("refused")
        val model = FakeModel(Single.error(failure))
        val presenter = presenter(view, model)

        // A blank name is refused before anything is sent and before progress shows, so it logs
        // only one error call.
        presenter.saveRecipient(SebRecipient(type = SebRecipientType.pg), "12345-6", " ")
        assertTrue(view.error is SaveRecipientMissingNameException)
        assertTrue(model.sent.isEmpty())

        presenter.saveRecipient(SebRecipient(type = SebRecipientType.pg), "12345-6", "Club")
        assertEquals(failure, view.error)
        // The failing save then logs progress, its error and hideProgress, after the earlier name
        // error.
        assertEquals(listOf("error", "progress", "error", "hideProgress"), view.calls)
    }
}
