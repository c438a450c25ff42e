/*
 * Handles a second set of dialog buttons: kind selects one of 23 branches in onClick, and each
 * branch casts target to the type it needs, acts on it and returns. Kinds 0–21 are matched
 * explicitly, and any other value, negatives included, falls to the last branch, which expects a
 * SupportFragment. Both fields are fixed at construction and no other state is kept, so one
 * instance gives the same result for every click of the same button. Some branches look at which
 * button was pressed, while the others react the same to all buttons. A target of the wrong type
 * throws ClassCastException at click time.
 */
package se.sollenia.accounts.details.account

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent

import kotlin.Pair

import se.sollenia.accounts.details.account.p27.P27TransactionDetailsFragment
import se.sollenia.accounts.payments.details.old.filecontent.mvp.FileContentPresenter
import se.sollenia.accounts.upcomingtransactions.p27.P27UpcomingTransactionsListFragment
import se.sollenia.accounts.upcomingtransactions.p27.UpcomingTransactionsAction
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.common.ui.extensions.BrowserExtensions
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsFragment
import se.sollenia.core.app.authentication.VerifyFragment
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.InvoiceFragment
import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment
import se.sollenia.core.app.otp.order.OrderOtpFragment
import se.sollenia.core.app.otp.order.mvp.OrderOtpPresenterImpl
import se.sollenia.core.app.otp.verify.VerifyBuntOtpFragment
import se.sollenia.core.app.payment.edit.EditPaymentFragment
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountPickerFragment
import se.sollenia.feature.tools.bankidandsecurity.BankIdAndSecurityWebFragment
import se.sollenia.feature.tools.settings.SettingsFragment
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.support.customerservice.categories.GuidesByCategoryFragment
import se.sollenia.support.support.SupportFragment
import se.sollenia.ungdom.R

import binding.BindingFragment
import app.cache.CacheDatabase
import mas.presentation.CoroutineResults
import app.util.DemoMode
import dialogs.CancelableDialogFragment
import app.dialog.MessageDialogFragment
import app.dialogs.FileContentFragment
import logging.AppLog
import logout.LogoutReason
import navigation.ActivityNavigator
import app.notify.NotificationSettings
import app.dialog.NumberPickerDialogFragment

/**
 * Dialog click listener shared by several screens; [kind] selects the handler and [target] is the object it acts on.
 */
class MultiDialogClickListener(
    val kind: Int,
    val target: Any,
) : DialogInterface.OnClickListener {
    /**
     * The dialog argument is touched only by kinds 2 and 12 and by the last branch. Kind 2
     * dismisses it only in demo mode.
     */
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (kind) {
            0 -> {
                val fragment = target as TransactionDetailsFragment
                // Finishes the host activity for any button. Kind 1 does the same for the P27
                // variant.
                ActivityNavigator.finishActivity(fragment.activity)
                return
            }
            1 -> {
                val fragment = target as P27TransactionDetailsFragment
                ActivityNavigator.finishActivity(fragment.activity)
                return
            }
            2 -> {
                val fragment = target as FileContentFragment

                // In demo mode the dialog is closed before the unavailable notice appears, and
                // nothing is deleted. Otherwise the fragment's presenter must be a
                // FileContentPresenter, and it deletes the fragment's file.
                if (DemoMode.isEnabled()) {
                    dialog.dismiss()
                    DemoMode.showUnavailableDialog(fragment.requireContext())
                } else {
                    val presenter: FileContentPresenter = fragment.presenter as FileContentPresenter
                    presenter.deleteItem(fragment.getMasFile())
                }
                return
            }
            3 -> {
                val fragment = target as P27UpcomingTransactionsListFragment
                // The button is not passed on, so the view model receives the same DialogConfirmed
                // action for any button.
                fragment.viewModel.onAction(UpcomingTransactionsAction.DialogConfirmed)
                return
            }
            4 -> {
                val fragment = target as NumberPickerDialogFragment
                val listener = fragment.listener

                // Without a listener, neither onPositive nor dismiss is called.
                if (listener != null) {
                    // The value is read from the number_picker view inside the fragment's own
                    // dialog. The listener is told about it before the fragment dismisses itself.
                    listener.onValueSelected(fragment.requireDialog().findViewById<android.widget.NumberPicker>(R.id.number_picker).value)
                    fragment.dismiss()
                }
                return
            }
            5 -> {
                val fragment = target as SelectAccountsFragment
                // Finishes the activity directly, and only while the fragment is attached. A null
                // activity makes this a no-op.
                fragment.activity?.finish()
                return
            }
            6 -> {
                val fragment = target as VerifyFragment

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // For example, verificationType 0 reports "sms", while 1 or any other value
                    // reports "digipass". The event is tracked before the activity is cancelled,
                    // and only for the positive button.
                    val verificationMethod = if (fragment.verificationType == 0) "sms" else "digipass"
                    AnalyticsTrackers.AnalyticsTracker.trackEvent("BankID Verification Cancelled", Pair("verification_method", verificationMethod))
                    ActivityNavigator.cancelActivity(fragment.activity)
                }
                return
            }
            7 -> {
                val activity = target as AbstractBankActivity
                try {
                    // Opens the system developer settings screen. Any Exception, such as no
                    // activity handling the intent, is logged at debug level and otherwise
                    // ignored.
                    activity.startActivityForResult(Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"), 0)
                } catch (e: Exception) {
                    AppLog.debug("Unable to open development settings")
                }
                return
            }
            8 -> {
                val fragment = target as InvoiceFragment

                BrowserExtensions.openUrl(fragment.hostContext, "market://details?id=com.adobe.reader")
                return
            }
            9 -> {
                val fragment = target as BaseWebSessionFragment
                BrowserExtensions.openUrl(fragment.requireContext(), "market://details?id=com.adobe.reader")
                return
            }
            10 -> {
                // For every button the order is aborted through the flow presenter, which requires
                // the presenter to be an OrderOtpPresenterImpl. The positive button then also
                // dials the service number.
                val fragment = target as OrderOtpFragment
                (fragment.presenter as OrderOtpPresenterImpl).flowPresenter.onOrderAborted()

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    BrowserExtensions.dialNumber(fragment.requireContext(), fragment.resources.getString(R.string.personal_service_number))
                }
                return
            }
            11 -> {
                val fragment = target as VerifyBuntOtpFragment

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Dials only on the positive button. Unlike kind 10, nothing is aborted here
                    // for any button.
                    BrowserExtensions.dialNumber(fragment.requireContext(), fragment.resources.getString(R.string.personal_service_number))
                }
                return
            }
            12 -> {
                val fragment = target as EditPaymentFragment

                // The dialog is dismissed on every button. Only the positive button prepares the
                // deletion and then opens a task built from presenter.payment, so the task is
                // created after prepareDeletion has run.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss()

                    val presenter = fragment.getPresenter()
                    presenter.prepareDeletion()

                    presenter.navigator.openTask(SebTask.create(presenter.payment))
                } else {
                    dialog.dismiss()
                }
                return
            }
            13 -> {
                val fragment = target as P27SavingsGoalAccountPickerFragment

                // Inside a tab the activity is cancelled, and otherwise it is finished. The choice
                // depends only on isTabFragment, not on the button pressed.
                if (fragment.isTabFragment) {
                    ActivityNavigator.cancelActivity(fragment.activity)
                } else {
                    ActivityNavigator.finishActivity(fragment.activity)
                }
                return
            }
            14 -> {
                val fragment = target as CancelableDialogFragment
                val listener = fragment.listener

                // Without a listener the click does nothing. The fragment is not dismissed here in
                // either case.
                if (listener != null) {
                    listener.onCancel()
                }
                return
            }
            15 -> {
                (target as MessageDialogFragment).dismiss()
                return
            }
            16 -> {
                // The pressed button is passed on, so the class-level handler on
                // BankIdAndSecurityWebFragment decides what each button does.
                BankIdAndSecurityWebFragment.onBankIdDialogClick(target as BankIdAndSecurityWebFragment, which);
                return
            }
            17 -> {
                val fragment = target as SettingsFragment

                // Caches are deleted before logout, and the application must be a BaseApplication
                // or the cast throws. If the activity is not an AbstractBankActivity, the caches
                // are still deleted but no logout happens.
                val application: Application = fragment.requireActivity().application
                CacheDatabase.deleteCaches(application as BaseApplication)
                val bankActivity = fragment.activity as? AbstractBankActivity
                bankActivity?.logout(LogoutReason("Logged out via settings toolbar action", null), false)
                return
            }
            18 -> {
                // In this branch target is the activity itself rather than a fragment.
                NotificationSettings.openNotificationSettings(target as Activity);
                return
            }
            19 -> {
                (target as BindingFragment).forgetPinClick()
                return
            }
            20 -> {
                val fragment = target as GuidesByCategoryFragment

                fragment.presenter.reload()
                return
            }
            21 -> {
                // Accepts any zero-argument function and discards its result. Because generic
                // types are erased at runtime, the cast checks only for the Function0 interface.
                val retryCallBack = target as Function0<*>
                retryCallBack.invoke()
                return
            }
            else -> {
                // Reached for every kind outside 0–21. The negative button dismisses the dialog,
                // the positive button opens the retail locations URL through the web navigator
                // only while an activity is attached, and any other button does nothing.
                val fragment = target as SupportFragment
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        val activity = fragment.activity
                        if (activity != null) {
                            val navigator = CoroutineResults.getComponent(fragment).getWebNavigator()
                            navigator.openUrl(activity, fragment.getString(R.string.retail_locations_url))
                        }
                    }
                }
                return
            }
        }
    }
}
