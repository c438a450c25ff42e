/*
 * Runs the compose presenter's send twice against a fake model and view that record each call into
 * one list: first with a completing Completable, then with a failing one. The expected list shows
 * that a send clears the fields and hides the keyboard only after success. A failure reaches
 * showError and clears nothing.
 */
package se.sollenia.core.app.alrolia.writenew.composemessage.mvp

import io.reactivex.Completable
import oh.MessageDraft
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.analytics.trackers.AlroLiaAnalytics
import se.sollenia.model.mas2.api.Mas2AlroLiaRules

@RunWith(RobolectricTestRunner::class)
class ComposeMessagePresenterTest {

    @Test
    fun aSentMessageClearsTheDraftAndAFailedOneIsShown() {
        val done = mutableListOf<String>()
        // sendMessage reads this on each call, so reassigning it makes only the second send fail.
        var answer = Completable.complete()
        val presenter = ComposeMessagePresenter(object : ComposeMessageModel {
            override fun getSubject() = "alva@example.com"
            override fun sendMessage(subject: String, message: String, recipient: String?, tag: String?): Completable {
                done += "send $subject"
                return answer
            }
            override fun getUser() = Mas2AlroLiaRules(100, 5000, 5)
            override fun setFields(subject: String, message: String, recipient: String?) {}
            override fun clearFields() { done += "cleared" }
            override fun getDraft(): MessageDraft? = null
            override fun discardDraft() {}
        })
        presenter.attach(object : ComposeMessageView {
            override fun showError(throwable: Throwable) { done += "error ${throwable.message}" }
            override fun hideKeyboard() { done += "keyboard hidden" }
            override fun showDraft(draft: MessageDraft?) {}
        })
        val notify = AlroLiaAnalytics.EmailNotificationState.DISABLED

        presenter.onSend("Kort", "Hej", "queue", null, notify)
        answer = Completable.error(IllegalStateException("offline"))
        presenter.onSend("Kort", "Hej", "queue", null, notify)

        // The second send records neither "cleared" nor "keyboard hidden", so a failed message
        // keeps its fields.
        assertEquals(listOf("send Kort", "cleared", "keyboard hidden", "send Kort", "error offline"), done)
    }
}
