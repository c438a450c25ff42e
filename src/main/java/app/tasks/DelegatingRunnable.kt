/*
 * Runs one of several small UI, job and storage tasks behind a single Runnable. delegateTag
 * selects the branch, and callTarget and callArgument are cast to the types that branch needs.
 * Both are kept as Any, so a tag paired with the wrong objects fails only at run time with a
 * ClassCastException. Tag 3 has no branch of its own and, like any unlisted tag, falls through to
 * the SecureStorage branch.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.Intent
import android.view.View
import android.widget.ScrollView
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.ui.binding4.LoadMoreBinding
import app.ui.binding.LoginButtonBinding
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import logging.Logger
import se.sollenia.accounts.details.account.adapter.bindings.TransactionsLoadingState
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.misc.CompanyPickerFragment
import se.sollenia.core.app.otp.verify.BaseVerifyOtpFragment
import se.sollenia.core.app.payment.add.BuntSummary
import se.sollenia.core.app.payment.add.p27.P27AddPaymentFragment
import se.sollenia.core.app.payment.form.DatePickerDialogFragment
import se.sollenia.core.app.payment.ocr.OcrRecognizer
import se.sollenia.core.app.payment.ocr.OcrScannerFragment
import se.sollenia.core.util.SecureStorage
import java.util.concurrent.Callable

/**
 * [Runnable] that runs the task selected by [delegateTag] on [callTarget] with [callArgument].
 */
class DelegatingRunnable(private val callTarget: Any, private val delegateTag: Int, private val callArgument: Any) : Runnable
{
    override fun run()
    {
        when (delegateTag) {
            0 -> {
                // The two tag ids are read through reflection, so a field rename throws
                // NoSuchFieldException out of run.
                val tagSource = callTarget as ViewTransition
                // ViewTransition keeps its set and clear tag ids private, with no public getter.
                val (p, q) = listOf("mSetsTag", "mClearsTag").map { ViewTransition::class.java.getDeclaredField(it).apply { isAccessible = true }.getInt(tagSource) }
                val views = callArgument as Array<out View>
                // -1 means no tag id is configured; otherwise each view gets the current nanoTime
                // as that tag's value.
                if (p != -1) {
                    for (view in views) {
                        view.setTag(p, System.nanoTime())
                    }
                }
                // Clearing runs after setting, so when both ids are equal the tag ends up null.
                if (q != -1) {
                    for (view in views) {
                        view.setTag(q, null)
                    }
                }
            }
            // false is passed as the reschedule flag, so the finished job is not scheduled again.
            1 -> {
                (callTarget as JobInfoSchedulerService).jobFinished(
                    callArgument as JobParameters, false
                )
            }
            2 -> {
                with(callTarget as Runnable) {
                    val completer = callArgument as CallbackToFutureAdapter.Completer<*>
                    // Only a failure reaches the completer here; on success the completer is left
                    // untouched.
                    try {
                        this.run()
                    } catch (e: Exception) {
                        // Report the failure, then let it propagate
                        completer.setException(e)
                        throw e
                    }
                }
            }
            // Unlike tag 2, an Exception is stored in the TaskCompletionSource and not rethrown,
            // so run returns normally either way.
            4 -> {
                with(callTarget as Callable<*>) {
                    @Suppress("UNCHECKED_CAST") val source = callArgument as TaskCompletionSource<Any?>
                    try {
                        source.setResult(this.call())
                    } catch (e: Exception) {
                        source.setException(e)
                    }
                }
            }
            5 -> {
                val binding = callTarget as LoadMoreBinding
                val state = callArgument as TransactionsLoadingState
                // Any state other than LOADING hides the bar with GONE, which also drops it from
                // layout.
                binding.progressBar.visibility =
                    if (state == TransactionsLoadingState.LOADING) View.VISIBLE else View.GONE
            }
            // The activity receives request code 2 for the result of this launch.
            6 -> {
                (callTarget as AbstractBankActivity).startActivityForResult(
                    callArgument as Intent, 2
                )
            }
            7 -> {
                // Scrolls vertically to the radio button's top, which is measured from that view's
                // parent.
                val fragment = callTarget as CompanyPickerFragment
                val radioButtonBinding = callArgument as se.sollenia.ungdom.databinding.RadioBtnLayoutBinding
                (fragment.binding.scrollView as ScrollView).scrollTo(0, radioButtonBinding.root.top)
            }
            8 -> {
                (callTarget as BaseVerifyOtpFragment).binding.codeInput.setText(
                    callArgument as String
                )
            }
            // The summary view may already be gone when this runs, so the exception is logged as a
            // warning and swallowed.
            9 -> {
                with(callTarget as P27AddPaymentFragment) {
                    val summary = callArgument as BuntSummary
                    try {
                        this.binding.summaryView.showSummary(summary)
                    } catch (ex: Exception) {
                        Logger.warn(ex, "Tried to run an animation while the view didn't exist")
                    }
                }
            }
            // listener is nullable; when it is null the call is skipped.
            10 -> {
                (callTarget as DatePickerDialogFragment).listener?.handleView(
                    callArgument as View
                )
            }
            11 -> {
                (callTarget as OcrScannerFragment).handleScanResult(
                    callArgument as OcrRecognizer.BarcodeScanResult
                )
            }
            else -> {
                // isWriting is cleared first, and pendingExtras is set to null before write, so
                // the same extras are not written twice if this branch runs again.
                val thread = callTarget as SecureStorage.StorageThread
                val chain = callArgument as SecureStorage.KeyChain
                val storage = thread.storage
                storage.isWriting = false
                // Write extras that were queued while a write was running
                val pending = storage.pendingExtras
                if (pending != null) {
                    storage.pendingExtras = null
                    storage.write(chain, pending)
                }
            }
        }
    }
}
