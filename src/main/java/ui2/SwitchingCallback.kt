/*
 * Routes several unrelated callback interfaces through one class. The constructor's kind picks a
 * branch inside each override, and target and arg are cast to whatever that branch expects, so a
 * mismatched kind and argument pair fails with ClassCastException only when the callback runs.
 * Each Rx subscribe branch wraps the emitter in a listener, registers it on the owner's masAdapter
 * and only then starts the request, so the listener is in place before any reply. The remaining
 * overrides handle savings-goal input validation, tab labelling and a retry-queue step.
 */
package ui2

import android.view.LayoutInflater
import androidx.activity.DeferredActionDispatcher
import androidx.viewpager2.widget.ViewPager2
import se.sollenia.core.base.databinding.SavingsEditorFragmentBinding
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.CompletableEmitter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.util.Formats
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.payment.add.AddPaymentInteractorImpl
import se.sollenia.core.app.payment.add.AddPaymentMasCallback
import se.sollenia.core.app.payment.add.SignErrorCallback
import se.sollenia.core.app.payment.edit.EditPaymentTaskLoader
import se.sollenia.core.app.payment.edit.PaymentErrorListener
import se.sollenia.core.app.payment.form.BgPgInfoSuccessCallback
import se.sollenia.core.app.payment.form.RecipientRepositoryImpl
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipient182Listener
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipient189Listener
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientModelImpl
import se.sollenia.core.app.ui.CurrencyEditText
import se.sollenia.model.mas.adapter.model.SebBgPgInfo
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.PCBW182
import se.sollenia.model.mas.api.PCBW189
import se.sollenia.ungdom.R
import app.ui.binding2.TabBinding
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.datatransport.runtime.TransportContext
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

/** Shared callback whose behaviour is chosen by [kind]; [target] and [arg] are interpreted per kind. */
class SwitchingCallback(@JvmField val target: Any, @JvmField val kind: Int, @JvmField val arg: Any) : SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?>, CurrencyEditText.InputValidator, SingleOnSubscribe<Any?>, CompletableOnSubscribe, TabLayoutMediator.TabConfigurationStrategy {

    /** Tab configuration, which needs no kind. */
    constructor(target: Any, arg: Any) : this(target, 0, arg)

    /**
     * Kind 1 returns the loaded events; any other kind records arg and returns null. [target] is the
     * uploader's event store (the uploader keeps its own private).
     */
    override fun execute(): Any? = when (kind) {
        // Both branches cast target to EventStore, so kind alone decides between loading a batch
        // for the context in arg and marking the events in arg as succeeded.
        1 -> (target as EventStore).let { eventStore -> (arg as TransportContext).let { context -> eventStore.loadBatch(context) } }
        else -> (target as EventStore).let { eventStore -> @Suppress("UNCHECKED_CAST") (arg as Iterable<PersistedEvent>).let { events -> eventStore.recordSuccess(events); null } }
    }

    /**
     * Locking the registry keeps this removal from racing other users of pending; the task passes
     * through unchanged as the continuation's result. [target] is the pending map itself (the
     * messaging library keeps its own private).
     */
    override fun then(task: Task<Any?>): Any? = (target as MutableMap<*, *>).let { pending -> (arg as String).let { key -> synchronized(pending) { pending.remove(key); task } } }

    /**
     * Runs on every edit of the amount field and always accepts the input. It recomputes the
     * progress display and the submit button state as side effects.
     */
    override fun validate(charSequence: String): Boolean = (target as SavingsEditorFragmentBinding).let { binding ->
        (arg as P27SavingsEditorFragment).let { fragment ->
            Formats.getInstance()
            // The parsed input only picks the plural form. Progress is the account balance divided
            // by the target field's value, and a zero target counts as full progress (1.0) instead
            // of dividing by zero. When the fragment has no account, this whole calculation is
            // skipped.
            Formats.parseAmount(charSequence).toDouble().let { parsedValue ->
                binding.targetAmount.let { input ->
                    input.value.toDouble().let { value ->
                        fragment.account?.let { goalAccountItem ->
                            (if (value == 0.0) 1.0 else goalAccountItem.balance.toDouble() / value).let { progress ->
                                binding.savingsProgress.animateProgress(500, progress.toFloat())
                                Formats.getInstance()
                                // FLOOR with zero decimals truncates rather than rounds, so a
                                // balance of 1234.99 shows as 1234. The percentage is clamped to
                                // 0–100, so a progress of 1.5 displays 100.
                                Formats.createDecimalFormat(0).let { format -> format.roundingMode = RoundingMode.FLOOR; format.format(goalAccountItem.balance) }.let { balanceText ->
                                    binding.calculation.let { tv -> fragment.resources.getQuantityString(R.plurals.tools_savings_target_calculation_label, parsedValue.toInt(), balanceText, fragment.formatter.format(input.value.toLong()), fragment.formatter.format(Math.min(1.0, Math.max(0.0, progress)).times(100.0).toInt())).let { text -> tv.text = text } }
                                }
                            }
                        }
                        // This runs whether or not an account exists. Submit is enabled only for
                        // non-empty text with a value above zero, so "0" keeps it disabled.
                        fragment.binding.let { editorBinding ->
                            editorBinding.submit.isEnabled = (fragment.binding.targetAmount.text?.length ?: 0) > 0 && fragment.binding.targetAmount.value.toLong() > 0L
                            true
                        }
                    }
                }
            }
        }
    }

    /**
     * Position 0 is labelled holdings, and every other position is labelled transactions.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        (target as ViewPager2).let {
            // Inflating with the TabLayout as parent but without attaching gives the view that
            // parent's layout params. The tab then takes ownership of the view as its custom view.
            TabBinding.bind(LayoutInflater.from(it.context).inflate(R.layout.tab_view, arg as TabLayout, false)).let { inflate ->
                inflate.tabText.let { tv -> tv.setText(if (position == 0) R.string.savings_details_holdings else R.string.savings_details_transactions) }
                tab.customView = inflate.root
            }
        }
    }

    override fun subscribe(resultObserver: SingleEmitter<Any?>) {
        when (kind) {
            // Kind 5 registers the sign-error callback as a login listener. The safe call skips
            // showEmptyState when the callback has no view.
            5 -> (target as AddPaymentInteractorImpl).let { interactor -> @Suppress("UNCHECKED_CAST") SignErrorCallback(resultObserver as SingleEmitter<bunt.Bunt>, arg as LockableActivity.ResultCallback).let { signErrorCallback -> interactor.masAdapter.addLoginListener(signErrorCallback); signErrorCallback.view?.showEmptyState() } }
            // Kind 8 registers a listener for the recipient's payment info and then forwards the
            // selected recipient.
            8 -> (target as RecipientRepositoryImpl).let { repo -> (arg as SebRecipient).let { recipient -> @Suppress("UNCHECKED_CAST") BgPgInfoSuccessCallback(repo, resultObserver as SingleEmitter<SebBgPgInfo>).let { eventCallback -> repo.masAdapter.addMas2Listener(eventCallback); eventCallback.forwardRecipientSelected(recipient) } } }
            // Kinds 9 and the else branch differ only in request type and listener. If taskService
            // is null, nothing is submitted here and the emitter receives no signal from this
            // code.
            9 -> (target as SaveRecipientModelImpl).let { presenter -> (arg as PCBW189).let { request -> SaveRecipient189Listener(resultObserver).let { eventCallback -> presenter.masAdapter.addMas2Listener(eventCallback); eventCallback.taskService?.submitPcbw189(request) } } }
            else -> (target as SaveRecipientModelImpl).let { presenter -> (arg as PCBW182).let { request -> SaveRecipient182Listener(resultObserver).let { eventCallback -> presenter.masAdapter.addMas2Listener(eventCallback); eventCallback.taskService?.submitPcbw182(request) } } }
        }
    }

    override fun subscribe(threadRequest: CompletableEmitter) {
        when (kind) {
            // Kind 6 creates a transfer for the task after registering the payment callback. Every
            // other kind expects an EditPaymentTaskLoader and a SebBuntTask and runs the task
            // through a login listener.
            6 -> (target as AddPaymentInteractorImpl).let { interactor -> (arg as SebTask).let { task -> AddPaymentMasCallback(interactor, threadRequest).let { addPaymentMasCallback -> interactor.masAdapter.addMas2Listener(addPaymentMasCallback); addPaymentMasCallback.delegate?.createTransfer(task) } } }
            else -> (target as EditPaymentTaskLoader).let { loader -> (arg as SebBuntTask).let { task -> PaymentErrorListener(threadRequest).let { taskListener -> loader.masAdapter.addLoginListener(taskListener); taskListener.runBuntTask(task) } } }
        }
    }

    /**
     * On success the finished head request is removed, the running flag is cleared and the next
     * request starts. On failure the queue is left untouched and a retry is scheduled after 30
     * seconds.
     */
    fun scheduleOrCancel(success: Boolean) {
        (target as RetryQueue).let { queue -> if (success) { queue.requests.remove(); queue.running.set(false); queue.processNext() } else { queue.scheduler.schedule(DeferredActionDispatcher(5, queue), 30, TimeUnit.SECONDS) } }
    }
}
