/*
 * Routes clicks from many unrelated dialogs through one DialogInterface.OnClickListener: the
 * constructor's kind picks a branch in onClick, and that branch casts target to the type it
 * expects and calls into it. The two fields are fixed at construction and nothing else is stored,
 * so behaviour depends only on kind, target and the button pressed. Kinds 0–17 each have their own
 * branch, and every other value reaches the final branch. Only some branches check which button
 * was pressed, and the rest act on any button. If the target does not match the kind, the cast
 * throws ClassCastException when the button is clicked.
 */
package se.sollenia.accounts.details.account

import android.content.DialogInterface

import java.io.FileInputStream
import java.io.IOException

import se.sollenia.accounts.details.account.p27.P27TransactionDetailsFragment
import se.sollenia.accounts.notifications.onboarding.NotificationsOnboardingFragment
import se.sollenia.accounts.overview.oneliners.SetupPushNotificationsFragment
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.ui.extensions.BrowserExtensions
import se.sollenia.common.ui.extensions.hideKeyboard
import se.sollenia.common.util.FileUtil
import se.sollenia.core.app.aggregation.agreement.AggregationAgreementWebFragment
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.misc.CompanyPickerFragment
import se.sollenia.core.app.misc.InvoiceFragment
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.otp.order.OrderOtpFragment
import se.sollenia.core.app.otp.verify.BaseVerifyOtpFragment
import se.sollenia.core.app.payment.add.p27.P27AddPaymentFragment
import se.sollenia.feature.tools.dates.ImportantDatesSettingsFragment
import se.sollenia.feature.tools.root.ToolsFragment
import se.sollenia.feature.tools.sebid.order.ActivateSebIdFragment
import se.sollenia.feature.tools.settings.SettingsFragment
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.support.customerservice.categories.GuidesByCategoryFragment
import se.sollenia.support.customerservice.overview.GuidesOverviewFragment
import se.sollenia.ungdom.R

import app.util.DemoMode
import app.dialog.MessageDialogFragment
import logging.AppLog
import logout.LogoutReason
import navigation.ActivityNavigator
import app.notify.NotificationSettings

/**
 * Dialog click listener shared by several screens; [kind] selects the handler and [target] is the object it acts on.
 */
class MultiDialogClickHandler(
    val kind: Int,
    val target: Any,
) : DialogInterface.OnClickListener {
    /**
     * The dialog argument is used only by kind 11, which dismisses it. The which argument is read
     * only by kinds 3, 9, 10, 11 and 16.
     */
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (kind) {
            0 -> {
                val fragment = target as TransactionDetailsFragment

                // In demo mode the presenter is never reached and a notice is shown instead.
                // Otherwise the fragment's transaction must be an IkfUpcomingTransaction, or the
                // cast throws.
                if (DemoMode.isEnabled()) {
                    DemoMode.showUnavailableDialog(fragment.requireContext())
                } else {
                    fragment.presenter.onUpcomingTransactionClicked(fragment.transaction as IkfUpcomingTransaction)
                }
                return
            }
            1 -> {
                // loadFutureEvent is resolved with the companion object of
                // P27TransactionDetailsFragment as an implicit receiver and is called on target.
                // The value returned by with is discarded.
                with(P27TransactionDetailsFragment) { (target as P27TransactionDetailsFragment).loadFutureEvent() }
                return
            }
            2 -> {
                val fragment = target as NotificationsOnboardingFragment
                // Opens the notification settings the same way for any button.
                NotificationSettings.openNotificationSettings(fragment.requireContext())
                return
            }
            3 -> {
                val fragment = target as SetupPushNotificationsFragment
                // Only the positive button updates the current device. A neutral button matches
                // neither case and does nothing here.
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        fragment.updateCurrentDevice()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        TinkAnalytics.source
                    }
                }
                return
            }
            4 -> {
                val fragment = target as AggregationAgreementWebFragment
                // Runs for any button: hides the keyboard first and then finishes the host
                // activity.
                fragment.hideKeyboard()
                ActivityNavigator.finishActivity(fragment.activity)
                return
            }
            5 -> {
                // If the fragment has no activity, or the activity is not a LockableActivity, the
                // as? cast yields null and the click does nothing.
                val fragment = target as AuthServiceFragment
                // The whole step-up ends: its screens go, and the activity shows the root of the session's state.
                (fragment.activity as? LockableActivity)?.finishNow()
                return
            }
            6 -> {
                val callback = target as AbstractBankActivity.RolePickCallback
                val activity = callback.activity
                // The picker receives the activity's migration error listener and the picker title
                // resource. The trailing 2 is passed through unchanged.
                ActivityNavigator.openFragment(activity, CompanyPickerFragment.Factory.newPickInstance(activity.migrationErrorListener), R.string.company_picker_title, 2)
                return
            }
            7 -> {
                val task = target as InvoiceFragment.InvoiceDownloadTask
                // The destination is resolved before the try block, so anything it throws is not
                // handled by the IOException catch below.
                val file = task.resolveFile(task.extension, false, 0)
                try {
                    val downloadedFile = task.downloadedFile
                    if (downloadedFile != null && file != null) {
                        // The copy runs only when both the downloaded file and the destination are
                        // non-null, but openFile is still called with file when it is null or
                        // nothing was copied. If opening the source stream or copying throws an
                        // IOException, openFile is skipped and only an error is logged.
                        FileUtil.copyToFile(file, FileInputStream(downloadedFile))
                    }
                    task.openFile(file)
                } catch (e: IOException) {
                    AppLog.logError("Failed to copy downloaded file")
                }
                return
            }
            8 -> {
                val fragment = (target as SavingsTargetFragment.SavingsTargetFragmentCallback).fragment
                val account = fragment.account
                val extra = BaseApplication.getAccountExtra(account)
                // Without an account extra, nothing is reset or saved and the screen stays open.
                // Otherwise the savings target is set to 0, all extras are saved, and then the
                // screen closes.
                if (extra != null) {
                    // Setting the target to 0 changes only the in-memory extra. The
                    // saveAccountExtras call afterwards is what persists it, before the activity
                    // closes.
                    extra.setSavingsTarget(0L)
                    BaseApplication.saveAccountExtras()
                    ActivityNavigator.finishActivity(fragment.requireActivity())
                }
                return
            }
            9 -> {
                val fragment = target as OrderOtpFragment

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Dials the personal service number only on the positive button. Any other
                    // button does nothing in this branch.
                    BrowserExtensions.dialNumber(fragment.requireContext(), fragment.resources.getString(R.string.personal_service_number))
                }
                return
            }
            10 -> {
                val fragment = target as BaseVerifyOtpFragment
                // The activity is finished for every button. The positive button also dials the
                // service number, using the fragment's context after finishActivity has been
                // called.
                ActivityNavigator.finishActivity(fragment.activity)

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    BrowserExtensions.dialNumber(fragment.requireContext(), fragment.resources.getString(R.string.personal_service_number))
                }
                return
            }
            11 -> {
                val fragment = target as P27AddPaymentFragment
                // The dialog is dismissed for every button, before the positive-only IBAN
                // translation.
                dialog.dismiss()

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    fragment.translateAccountNumberToIban()
                }
                return
            }
            12 -> {
                (target as MessageDialogFragment).dismiss()
                return
            }
            13 -> {
                val fragment = target as ImportantDatesSettingsFragment
                ActivityNavigator.finishActivity(fragment.activity)
                return
            }
            14 -> {
                val activity = target as AbstractBankActivity
                // Logout runs while demo mode is still enabled. Demo mode is switched off only
                // afterwards, and then the login screen is shown.
                activity.logout(LogoutReason("Logged out for demo mode", null), true)
                DemoMode.setEnabled(false)
                activity.showLogin(false)
                return
            }
            15 -> {
                val fragment = target as ActivateSebIdFragment
                // Cancels the activation through the view model regardless of which button was
                // pressed.
                fragment.getViewModel().cancelActivation()
                return
            }
            16 -> {
                val fragment = target as SettingsFragment

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Only the positive button applies the setting held in pendingSetting. Any
                    // other button leaves it unapplied.
                    fragment.settingsPresenter.applySetting(fragment.pendingSetting)
                }
                return
            }
            17 -> {
                val fragment = target as GuidesByCategoryFragment
                // Reloads the guides for any button.
                fragment.presenter.reload()
                return
            }
            else -> {
                // Reached for every kind outside 0–17, including negative values. A target that is
                // not a GuidesOverviewFragment therefore fails with a ClassCastException here.
                val fragment = target as GuidesOverviewFragment
                ActivityNavigator.finishActivity(fragment.activity)
                return
            }
        }
    }
}
