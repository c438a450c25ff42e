/*
 * Runs one deferred action, chosen by an integer kind, on an untyped target, so a kind paired with
 * the wrong target type fails with ClassCastException when the action runs. Most branches forward
 * to a UI component: they refresh lists, move focus or the keyboard, dismiss popups or open a date
 * picker. Two longer branches do more work. One finishes loading emoji metadata from a fetched
 * font. The other decides whether messaging auto-init should start a sync. Both look up the
 * library objects' internal fields and methods by name and hold those objects' own locks while
 * reading shared state.
 */
package androidx.activity

import android.os.Bundle
import androidx.core.widget.ContentLoadingProgressBar
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import binding.SavingsEditorBinding
import com.google.android.material.search.SearchView
import com.google.android.material.search.ShowAnimatorListener
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import app.listeners.MultiListener
import app.alrolia.work.StringSetPreference
import se.sollenia.accounts.details.account.AllTransactionsFragment
import se.sollenia.accounts.details.account.p27.P27AllTransactionsFragment
import com.google.android.material.tabs.TabLayout as ExpensesTabLayout
import se.sollenia.accounts.payments.details.tosend.privat.PrivateSendFragment
import se.sollenia.accounts.payments.paymentsroot.PrivatePaymentsFragment
import se.sollenia.core.app.authentication.SignFragment
import se.sollenia.core.app.misc.InvoiceFragment
import se.sollenia.core.app.otp.OtpFlowActivity
import se.sollenia.core.app.otp.verify.VerifyBuntOtpFragment
import se.sollenia.core.app.payment.accountpicker.v27.P27AbsAccountPickerFragment
import se.sollenia.core.app.payment.add.AddPaymentFragment
import se.sollenia.core.app.payment.form.DatePickerDialogFragment
import se.sollenia.core.app.payment.form.PaymentFormFragment
import se.sollenia.core.app.payment.ocr.OcrScannerFragment
import se.sollenia.core.app.samsungpay.IdvActivity
import se.sollenia.core.app.samsungpay.IdvLoggedInFragment
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaChatBar
import se.sollenia.core.app.ui.CodeInputView
import se.sollenia.core.app.ui.HintView
import se.sollenia.model.mas.adapter.BuntAdapter
import ui2.AsyncLoaderTask
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.os.TraceCompat
import app.util.ViewUtils

/** Runs one of several small deferred actions on [target], chosen by [kind]. */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : Runnable {

    /** Writes the queued items back to preferences as one separator-joined string. */
    private fun saveQueue() {
        val preference = target as StringSetPreference
        // Holding the items' lock keeps the set from changing while it is iterated and written,
        // and commit writes synchronously before the lock is released.
        synchronized(preference.items) {
            val editor = preference.sharedPreferences.edit()
            val key = preference.key
            val builder = StringBuilder()
            // Each item is followed by the separator, so items a and b with separator "," are
            // stored as "a,b,"; an empty set stores an empty string.
            for (item in preference.items) {
                builder.append(item)
                builder.append(preference.separator)
            }
            editor.putString(key, builder.toString()).commit()
        }
    }

    override fun run() {
        when (kind) {
            // The cleaner is passed to a static-style run call rather than run on itself.
            0 -> ViewCleaner.run(target as ViewCleaner)
            // The bar's delayed hide: its own hide() hides it with View.GONE once the minimum
            // show time has passed.
            3 -> (target as ContentLoadingProgressBar).hide()
            4 -> target.let { loader ->
                synchronized(loader.privateField("mLock")!!) {
                    if (loader.privateField("mCallback") == null) {
                        return
                    }
                }
                try {
                    val font = loader.callPrivate("retrieveFontInfo") as androidx.core.provider.FontsContractCompat.FontInfo
                    val resultCode = font.resultCode
                    // Result code 2 only waits for the lock to be free and then continues to the
                    // nonzero check below, so it still ends in the failure path.
                    if (resultCode == 2) {
                        synchronized(loader.privateField("mLock")!!) {}
                    }
                    // This exception is caught below, so any nonzero code, for example 1, reaches
                    // onFailed as "fetchFonts result is not OK. (1)".
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadataRepo = try {
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceCompat.createFromFontInfo(loader.privateField("mContext") as android.content.Context, null, arrayOf(font), 0)
                        val buffer = TypefaceCompatUtil.mmap(loader.privateField("mContext") as android.content.Context, null, font.uri)
                        // Both the typeface and the memory-mapped font buffer are needed to build
                        // the metadata; if either is null, the failure path runs.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        // Reads the metadata under its own trace section.
                        MetadataRepo.create(typeface, buffer)
                    } finally {
                        // endSection is in finally so the trace section opened above is closed
                        // even when opening the font throws.
                        TraceCompat.endSection()
                    }
                    synchronized(loader.privateField("mLock")!!) {
                        // The callback is read again under the lock because it may have been
                        // cleared while the font was loading; a null callback skips the
                        // notification.
                        val callback = loader.privateField("mCallback") as EmojiCompat.MetadataRepoLoaderCallback?
                        if (callback != null) {
                            callback.onLoaded(metadataRepo)
                        }
                    }
                    // cleanUp runs on both the success path and the failure path.
                    loader.callPrivate("cleanUp")
                } catch (e: Throwable) {
                    synchronized(loader.privateField("mLock")!!) {
                        // Any throwable from fetching, building or notifying is reported through
                        // the callback still present at this point.
                        val callback = loader.privateField("mCallback") as EmojiCompat.MetadataRepoLoaderCallback?
                        if (callback != null) {
                            callback.onFailed(e)
                        }
                    }
                    loader.callPrivate("cleanUp")
                }
            }
            5 -> (target as AsyncLoaderTask).let { context ->
                context.scheduled.set(false)
                context.finishTask()
            }
            6 -> (target as SearchView).clearFocusAndHideKeyboard()
            7 -> target.let { context ->
                val set = context.callPrivate("getExpandCollapseAnimatorSet", true) as android.animation.AnimatorSet
                // The listener is attached before start so it observes the animation from its
                // beginning.
                set.addListener(ShowAnimatorListener(context))
                set.start()
            }
            8 -> (target as FirebaseInstallations).callPrivate("doRegistrationOrRefresh", false)
            9 -> (target as FirebaseMessaging).let { context ->
                val autoInit = context.privateField("autoInit")!!
                // The auto-init decision is made while holding the autoInit object's own lock.
                val enabled = synchronized(autoInit) {
                    autoInit.callPrivate("initialize")
                    val autoInitEnabled = autoInit.privateField("autoInitEnabled") as Boolean?
                    if (autoInitEnabled != null) {
                        // An explicitly stored auto-init setting wins over the app-wide default.
                        autoInitEnabled
                    } else {
                        val app = context.privateField("firebaseApp") as com.google.firebase.FirebaseApp
                        app.callPrivate("checkNotDeleted")
                        // When no explicit setting exists, the app's data-collection default is
                        // read under the storage object's lock, after checking that the app has
                        // not been deleted.
                        val storage = (app.privateField("dataCollectionConfigStorage") as com.google.firebase.components.Lazy<*>).get()!!
                        synchronized(storage) {
                            storage.privateField("dataCollectionDefaultEnabled") as Boolean
                        }
                    }
                }
                // A sync is started only when auto-init resolves to enabled.
                if (enabled) {
                    context.callPrivate("startSyncIfNecessary")
                }
            }
            10 -> saveQueue()
            11 -> (target as AllTransactionsFragment).let { context ->
                context.filterTransactions(context.currentFilter())
                context.refreshList()
            }
            12 -> (target as P27AllTransactionsFragment).let { context ->
                context.filterTransactions(context.getSearchQuery())
                context.refreshList()
            }
            13 -> (target as ExpensesTabLayout).let { context ->
                context.setScrollPosition(context.selectedTabPosition, 0.0f, true, true)
            }
            14 -> (target as PrivateSendFragment).let { context ->
                context.closeView()
                // requireActivity throws if the fragment is detached, whereas the private-payments
                // branch below passes a nullable activity.
                ViewUtils.hideKeyboard(context.requireActivity())
            }
            15 -> (target as PrivatePaymentsFragment).let { context ->
                context.closeView()
                ViewUtils.hideKeyboard(context.activity)
            }
            16 -> (target as SignFragment).let { context ->
                ViewUtils.showKeyboard(context.requireBinding().loginButton.thirdView.editText)
            }
            17 -> (target as InvoiceFragment).let { context ->
                context.contentView.setVisibility(0)
            }
            18 -> (target as SavingsEditorBinding).let { editorBinding ->
                ViewUtils.showKeyboard(editorBinding.amountInput)
            }
            19 -> (target as VerifyBuntOtpFragment).let { context ->
                val activity = context.activity as OtpFlowActivity?
                if (activity != null) {
                    // The loading state is set only while the fragment is attached to an activity.
                    activity.setLoading(true)
                }
            }
            20 -> (target as P27AbsAccountPickerFragment).updateAccounts()
            21 -> (target as AddPaymentFragment).expandSheet()
            22 -> (target as DatePickerDialogFragment.AvailableDayViewHolder).dialogFragment.onDayPicked()
            23 -> (target as PaymentFormFragment).let { context ->
                val task = context.presenter.currentTask()
                // The picker opens only when the presenter has a current task; otherwise nothing
                // is shown.
                if (task != null) {
                    val formattedDate = task.formattedDate
                    val fragment = DatePickerDialogFragment()
                    val args = Bundle()
                    // The task's formatted date is passed as the initially picked date.
                    args.putSerializable("pickedDate", formattedDate)
                    fragment.arguments = args
                    fragment.dayStateProvider = MultiListener(context, 8, task)
                    // The picker is shown as a child of this fragment under the "date_picker" tag.
                    fragment.show(context.childFragmentManager, "date_picker")
                }
            }
            24 -> OcrScannerFragment.restartScanner(target as OcrScannerFragment)
            25 -> (target as IdvLoggedInFragment).let { context ->
                // A debug extra on the activity can force one of the result states.
                if (context.activity != null) {
                    val activity = context.activity as IdvActivity
                    if (activity.getIntent().hasExtra("se.sebkort.hatt.DEBUG_FLAG")) {
                        val activity2 = context.activity as IdvActivity
                        val extra = activity2.getIntent().getStringExtra(
                            "se.sebkort.hatt.DEBUG_FLAG"
                        )
                        if (extra != null) {
                            // A hash match is confirmed by exact string equality. "No network",
                            // "Failure" and "Declined" select the no-network, error and declined
                            // states. Every other value, a missing extra and a detached fragment
                            // all show the approved state.
                            val extraHash = extra.hashCode()
                            if (extraHash != 571707119) {
                                if (extraHash != 578079082) {
                                    if (extraHash == 632840270 && extra == "Declined") {
                                        context.showDeclinedState()
                                    } else {
                                        context.showApprovedState()
                                    }
                                } else if (extra == "Failure") {
                                    context.showErrorState()
                                } else {
                                    context.showApprovedState()
                                }
                            } else if (extra == "No network") {
                                context.showNoNetworkState()
                            } else {
                                context.showApprovedState()
                            }
                        } else {
                            context.showApprovedState()
                        }
                    } else {
                        context.showApprovedState()
                    }
                } else {
                    context.showApprovedState()
                }
                // The loading indicator is hidden and the button shown in every outcome.
                context.hideLoadingAndShowButton()
            }
            26 -> (target as AlroLiaChatBar).setReplySheetState(null)
            // The non-null assertion throws if the hint's popup window is null.
            27 -> (target as HintView).let { it.popupWindow!!.dismiss() }
            else -> (target as BuntAdapter).drainEventQueue()
        }
    }
}
