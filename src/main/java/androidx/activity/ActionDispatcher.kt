/*
 * Bundles many small UI and messaging callbacks into one Runnable. Each instance holds an integer
 * kind and an untyped target, and run() switches on kind, casts target to the type that branch
 * expects and performs one action on it. Nothing checks that kind and target match when they are
 * built, so a mismatched pair only fails with a ClassCastException or a null-assertion error when
 * run() executes. Several branches reach library members by name through privateField,
 * setPrivateField and callPrivate, or through LibraryAccess helpers. The file-level suppression
 * lets the file refer to declarations that Kotlin would otherwise report as invisible.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package androidx.activity

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Animatable
import android.os.Build
import android.transition.TransitionManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.search.SearchView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import anim.ExpandAnimation
import compat.ResourceHelper
import app.ui.binding4.QuickTransferBinding
import dispatch.Dispatcher
import logging.TimberLogger
import messaging.NotificationProxyInitializer
import se.sollenia.accounts.details.creditcard.searchtransactions.SearchCreditCardTransactionsFragment
import se.sollenia.accounts.payments.details.old.common.AbsBuntItemListFragment
import se.sollenia.common.ui.extensions.showDialog
import se.sollenia.common.ui.view.FlippedInterpolator
import se.sollenia.core.app.aggregation.updatesheet.UpdateProvidersSheetFragment
import se.sollenia.core.app.misc.InvoiceFragment
import se.sollenia.core.app.otp.verify.BaseVerifyOtpFragment
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment
import se.sollenia.core.app.payment.add.p27.P27AddPaymentFragment
import se.sollenia.core.app.payment.form.PaymentFormFragment
import se.sollenia.core.app.payment.form.SaveRecipientView
import se.sollenia.core.app.samsungpay.IdvLoggedInFragment
import se.sollenia.core.app.alrolia.singlethread.AlroLiaThreadFragment
import se.sollenia.core.app.ui.ScaleTransition
import se.sollenia.model.mas.adapter.BuntAdapter
import se.sollenia.ungdom.R
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import app.util.ViewUtils

/**
 * kind picks the branch in run(), and target must have the type that branch casts to. Both are
 * vals, so an instance performs the same action each time it runs.
 */
class ActionDispatcher(val kind: Int, val target: Any) : Runnable {

    // Runs the action selected by kind on target.
    override fun run() {
        when (kind) {

            // A null currentRunnable is skipped by the safe call. The field is cleared only after
            // the stored runnable returns, so if that runnable throws, the field keeps its value.
            0 -> {
                val holder = target
                (holder.privateField("currentRunnable") as Runnable?)?.run()
                holder.setPrivateField("currentRunnable", null)
            }

            1 -> {
                val toolbar: Toolbar = target as Toolbar
                toolbar.collapseActionView()
            }

            2 -> {
                // The target is passed to LibraryAccess.hide uncast, so any type check happens
                // inside that helper.
                androidx.appcompat.widget.LibraryAccess.hide(target)
            }

            3 -> {
                (target as androidx.compose.material.ripple.RippleHostView).callPrivate("setRippleState", false)
            }

            4 -> {
                val view: AndroidComposeView = target as AndroidComposeView
                // hoverExitReceived is cleared before the stored event is dispatched. previousMotionEvent must hold a hover-exit
                // event here; null throws from the !! and any other action throws
                // IllegalStateException.
                view.setPrivateField("hoverExitReceived", false)
                val event = (view.privateField("previousMotionEvent") as MotionEvent?)!!
                if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                // The checked hover-exit event is dispatched through the view's private member
                // named sendMotionEvent-8iAsVTc, which has to exist under exactly that name.
                view.callPrivate("sendMotionEvent-8iAsVTc", event)
            }

            5 -> {
                val progressBar: ContentLoadingProgressBar = target as ContentLoadingProgressBar
                // Marks the bar as dismissed and cancels the pending delayed-show callback before choosing
                // when to hide.
                // The bar's own hide keeps it visible for at least 500 ms once shown.
                progressBar.hide()
            }

            // The dispatcher is not acted on directly. It is wrapped in a LoadOrInputDispatcher
            // built with the argument 7, and that object is enqueued on the dispatcher's own
            // queue, so the work runs whenever that queue processes it.
            6 -> {
                val dispatcher: Dispatcher = target as Dispatcher
                val task = androidx.compose.ui.graphics.colorspace.LoadOrInputDispatcher(7, dispatcher)
                dispatcher.queue.enqueue(task)
            }

            8 -> {
                val searchView: SearchView = target as SearchView
                // The accessibility event is sent only when requestFocus returns true, that is,
                // when the text field actually gains focus.
                if (searchView.editText.requestFocus()) {
                    searchView.editText.sendAccessibilityEvent(8)
                }

                // When the search view uses the window insets controller and one is available, the
                // IME is shown through it and the branch returns. Otherwise, or when the
                // controller is null, it falls back to showSoftInput with SHOW_IMPLICIT, and a
                // null InputMethodManager is skipped.
                if (searchView.isUseWindowInsetsController) {
                    val controller = ViewCompat.getWindowInsetsController(searchView.editText)
                    if (controller != null) {
                        controller.show(WindowInsetsCompat.Type.ime())
                        return
                    }
                }
                val context = searchView.editText.context
                ResourceHelper.Services.getSystemService(context, InputMethodManager::class.java)
                    ?.showSoftInput(searchView.editText, InputMethodManager.SHOW_IMPLICIT)
            }

            9 -> {
                val searchBarAnimator = target
                val searchBar = searchBarAnimator.privateField("rootView") as View
                // The bar is offset by its own height before the animator set is built and
                // started. For example, a 120 px tall bar starts 120 px down, while a bar that has
                // not been laid out yet has height 0 and is not moved.
                searchBar.translationY = searchBar.height.toFloat()

                val set = searchBarAnimator.callPrivate("getTranslateAnimatorSet", true) as android.animation.AnimatorSet
                // The listener is attached before start(), so it is in place for the whole
                // animation.
                set.addListener(com.google.android.material.search.ShowAnimatorListener(searchBarAnimator))
                set.start()
            }

            10 -> {
                val sideSheetRunnable = target
                // Clears isContinueSettlingRunnablePosted first, so the runnable can be scheduled again.
                sideSheetRunnable.setPrivateField("isContinueSettlingRunnablePosted", false)
                // this$0 is read as the SideSheetBehavior that encloses the runnable.
                val behavior = sideSheetRunnable.privateField("this\$0") as SideSheetBehavior<*>
                val dragHelper = behavior.privateField("viewDragHelper") as androidx.customview.widget.ViewDragHelper?
                // While viewDragHelper is still animating, the same state is requested again instead of
                // settling now.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    com.google.android.material.sidesheet.LibraryAccess.continueSettlingToState(sideSheetRunnable, sideSheetRunnable.privateField("targetState") as Int)
                    return
                }
                // Once settling is over, targetState is applied only if the behavior is still in
                // STATE_SETTLING. Any other state is left unchanged.
                if (behavior.state == SideSheetBehavior.STATE_SETTLING) {
                    com.google.android.material.sidesheet.LibraryAccess.setStateInternal(behavior, sideSheetRunnable.privateField("targetState") as Int)
                }
            }

            11 -> {
                target.callPrivate("animateIcon", true)
            }

            12 -> {
                val delegate = target
                // The !! throws if autoCompleteTextView is null. Otherwise the end icon's checked
                // state follows whether the dropdown is showing at this moment.
                val popupShowing = (delegate.privateField("autoCompleteTextView") as android.widget.AutoCompleteTextView?)!!.isPopupShowing
                delegate.callPrivate("setEndIconChecked", popupShowing)
                // dropdownPopupDirty keeps the popup state that was just applied, for later comparison.
                delegate.setPrivateField("dropdownPopupDirty", popupShowing)
            }

            13 -> {
                val firebaseMessaging: FirebaseMessaging = target as FirebaseMessaging
                val context: Context = com.google.firebase.messaging.LibraryAccess.applicationContext(firebaseMessaging)
                val preferences = (context.applicationContext ?: context)
                    .getSharedPreferences("com.google.firebase.messaging", 0)
                // When proxy_notification_initialized is already true in the
                // com.google.firebase.messaging preferences, the branch returns before reading any
                // manifest metadata.
                if (preferences.getBoolean("proxy_notification_initialized", false)) {
                    return
                }
                // Delegation defaults to enabled. The manifest metadata key overrides it only when
                // the key is present. A null PackageManager, null metaData or
                // NameNotFoundException leaves it true.
                var enabled = true
                try {
                    val applicationContext = context.applicationContext
                    val packageManager = applicationContext.packageManager
                    if (packageManager != null) {
                        val metadata = packageManager.getApplicationInfo(
                            applicationContext.packageName, PackageManager.GET_META_DATA
                        )
                        if (metadata != null && metadata.metaData != null) {
                            if (metadata.metaData.containsKey(
                                    "firebase_messaging_notification_delegation_enabled"
                                )
                            ) {
                                enabled = metadata.metaData.getBoolean(
                                    "firebase_messaging_notification_delegation_enabled"
                                )
                            }
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    enabled = true
                }
                // Below API 29 the branch returns without building the initializer.
                if (Build.VERSION.SDK_INT < 29) {
                    Tasks.forResult(null)
                    return
                }
                val taskSource = TaskCompletionSource<Void?>()
                // run() is called directly, so the initializer executes on whichever thread is
                // running this action, using the resolved flag and a new TaskCompletionSource.
                NotificationProxyInitializer(context, enabled, taskSource).run()
            }

            14 -> {
                val command = target
                // The timed-out intent's action is logged, and then the command's task is
                // completed with null. trySetResult returns false and changes nothing when that
                // task has already been completed.
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + com.google.firebase.messaging.LibraryAccess.intent(command).action + " Releasing WakeLock."
                )
                (command.privateField("taskCompletionSource") as TaskCompletionSource<Void?>).trySetResult(null)
            }

            15 -> {
                val fragment: SearchCreditCardTransactionsFragment = target as SearchCreditCardTransactionsFragment
                // The search runs with the current query before the filter colors are updated.
                fragment.searchTransactions(fragment.getSearchQuery())
                fragment.updateFilterColors()
            }

            16 -> {
                val recyclerView: RecyclerView = target as RecyclerView
                // Processes the RecyclerView's pending adapter update operations through the
                // recyclerview LibraryAccess helper.
                androidx.recyclerview.widget.LibraryAccess.consumePendingUpdateOperations(recyclerView)
            }

            17 -> {
                val binding: QuickTransferBinding = target as QuickTransferBinding
                val viewGroup: LinearLayout = binding.quickTransfer
                // The measured height is read when the action runs, so the quick-transfer layout
                // must already be measured. An unmeasured view yields 0 and expands to nothing.
                val measuredHeight: Int = (viewGroup.getMeasuredHeight())
                val animation: Animation = ExpandAnimation(viewGroup, measuredHeight)
                animation.duration = (250)
                animation.interpolator = (FlippedInterpolator())
                viewGroup.startAnimation(animation)
            }

            18 -> {
                val fragment: AbsBuntItemListFragment = target as AbsBuntItemListFragment
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // and by then the loading state has already been shown.
                fragment.showLoading()
                ViewUtils.hideKeyboard(fragment.requireActivity())
            }

            19 -> {
                val fragment: UpdateProvidersSheetFragment = target as UpdateProvidersSheetFragment
                fragment.updateProviders()
            }

            20 -> {
                val task: InvoiceFragment.InvoiceDownloadTask = target as InvoiceFragment.InvoiceDownloadTask
                try {
                    val fragment = task.invoiceFragment
                    // When a dialog is already showing, no second one is opened. Any exception
                    // inside the try is caught and logged instead of propagating, but the cast
                    // before it is outside the try.
                    if (fragment.dialogShowing) {
                        return
                    }
                    val context = fragment.dialogContext
                    showDialog(
                        0, context,
                        context.resources.getText(R.string.common_status_downloading).toString()
                    )
                } catch (e: Exception) {
                    TimberLogger.logError(e, "I couldn't show the dialog")
                }
            }

            21 -> {
                // The keyboard is requested only while the fragment has a context. A null context,
                // or a service that is not an InputMethodManager, skips the call.
                val fragment: BaseVerifyOtpFragment = target as BaseVerifyOtpFragment
                (fragment.context?.getSystemService("input_method") as? InputMethodManager)
                    ?.showSoftInput(fragment.binding.codeInput.editText, InputMethodManager.SHOW_IMPLICIT)
            }

            22 -> {
                val fragment: AbsAccountPickerFragment = target as AbsAccountPickerFragment
                fragment.restartPicker()
            }

            23 -> {
                val fragment: P27AddPaymentFragment = target as P27AddPaymentFragment
                fragment.expandBottomSheet()
            }

            24 -> {
                val fragment: PaymentFormFragment = target as PaymentFormFragment
                PaymentFormFragment.showSaveRecipient(fragment)
            }

            25 -> {
                val view: SaveRecipientView = target as SaveRecipientView
                // The delayed ScaleTransition is begun before the title becomes visible, so that
                // visibility change is animated over default_animation_duration milliseconds.
                TransitionManager.beginDelayedTransition(
                    (view as ViewGroup),
                    ScaleTransition().setDuration(
                        (view.resources.getInteger(R.integer.default_animation_duration).toLong())
                    )
                )
                val binding = view.binding
                binding.titleText.visibility = View.VISIBLE
                val drawable = (binding.checkView as ImageView).drawable
                // Only an Animatable check drawable is started, and any other drawable is left as
                // it is.
                val animatable = drawable as? Animatable
                animatable?.start()
            }

            26 -> {
                val view: TextView = target as TextView
                // Removes the text view from its parent. A view with no parent, or with a parent
                // that is not a ViewGroup, is left unchanged.
                val parent = view.parent as? ViewGroup
                if (parent != null) {
                    parent.removeView(view)
                }
            }

            27 -> {
                val fragment: IdvLoggedInFragment = target as IdvLoggedInFragment
                fragment.startVerification()
            }

            28 -> {
                val fragment: AlroLiaThreadFragment = target as AlroLiaThreadFragment
                // The keyboard is shown for the message input of the chat bar inside the
                // fragment's binding.
                ViewUtils.showKeyboard(fragment.binding.chatBar.getBinding().messageInput)
            }

            else -> {
                // Every kind without a branch, including 7 and any negative value, ends here, so
                // target must be a BuntAdapter or the cast throws ClassCastException. signFiles is
                // called with 0.
                val adapter = target as BuntAdapter
                adapter.signFiles(0)
            }
        }
    }
}
