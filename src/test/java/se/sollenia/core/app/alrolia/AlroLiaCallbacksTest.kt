/*
 * Checks the adapters that turn listener-style answers into RxJava results. Each callback wraps
 * the emitter from create, and test() subscribes, which runs that lambda and records what is
 * emitted. The last test checks how linkOpposite sets the opposite reference on both listeners.
 */
package se.sollenia.core.app.alrolia

import androidx.appcompat.widget.BackendResult
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertSame
import org.junit.Test
import se.sollenia.model.mas2.adapter.BaseAttachmentListener
import se.sollenia.model.mas2.api.Mas2AlroLiaError
import se.sollenia.model.mas2.api.Mas2AlroLiaRules

class AlroLiaCallbacksTest {

    @Test
    fun rulesAnswerIsEmittedAndAnErrorFailsTheCall() {
        val rules = Mas2AlroLiaRules(100, 5000, 5)
        Single.create<Mas2AlroLiaRules> {
            // A result with a value and a null error emits that value.
            RulesResultCallback(it).onRulesReceived(androidx.compose.material.ripple.MasResult(rules, 11, null))
        }.test().assertValue(rules)

        val error = Mas2AlroLiaError()
        Single.create<Mas2AlroLiaRules> {
            // A null value with an error fails with that same error instance.
            RulesResultCallback(it).onRulesReceived(androidx.compose.material.ripple.MasResult(null, 11, error))
        }.test().assertError(error)
    }

    @Test
    fun threadAnswerWithoutDataFails() {
        Single.create<se.sollenia.model.mas2.api.Mas2AlroLiaThread> {
            // With neither a value nor an error, the thread callback fails with
            // NoSuchElementException.
            ThreadResultCallback(it).onThreadReceived(BackendResult(null, 22, null))
        }.test().assertError(NoSuchElementException::class.java)
    }

    @Test
    fun sendCompletesWithoutAnErrorAndFailsWithOne() {
        // A null send error completes the Completable.
        Completable.create { ThreadErrorListener(it).onSendError(null) }.test().assertComplete()
        val error = Mas2AlroLiaError()
        Completable.create { ReplyErrorListener(it).onReplyError(error) }.test().assertError(error)
    }

    @Test
    fun aListenerLinksToANewViewerWithoutUnlinkingTheOldOne() {
        lateinit var listener: ThreadErrorListener
        // Subscribing through test() runs the lambda, which is the only thing that sets the
        // lateinit listener.
        Completable.create { listener = ThreadErrorListener(it) }.test()
        val first = object : BaseAttachmentListener() {}
        val second = object : BaseAttachmentListener() {}
        listener.linkOpposite(first, true)
        listener.linkOpposite(second, true)
        // Linking a second viewer repoints the listener, but the first viewer still points back at
        // the listener.
        assertSame(second, listener.opposite)
        assertSame(listener, first.opposite)
        assertSame(listener, second.opposite)
    }
}
