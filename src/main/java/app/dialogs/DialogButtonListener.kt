/*
 * Routes a dialog button click back to the screen that showed the dialog. The owner is passed in
 * as an untyped listener together with an integer id. onClick picks a branch by that id, casts the
 * listener to the type the branch expects and calls into it, so the id and the listener must
 * always be paired to match. Some branches act on every button, while others check which and react
 * only to the positive button.
 */
package app.dialogs

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import dialog.ConfirmDialogFragment
import ui.dialog.DemoDialogFragment
import navigation.NavigationUtil
import app.dialog.MessageDialogFragment
import se.sollenia.common.ui.extensions.openUrl
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.aggregation.add.list.ListFinancialInstitutionsFragment
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsActivity
import se.sollenia.core.app.authentication.VerifyBankIdOtpFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.misc.CompanyPickerFragment
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.payment.add.AddPaymentFragment
import se.sollenia.core.app.payment.edit.EditPaymentFragment
import se.sollenia.core.app.alrolia.allthreads.AlroLiaThreadsFragment
import se.sollenia.core.app.alrolia.singlethread.AlroLiaThreadFragment
import se.sollenia.core.app.settings.NotificationSettingsFragment
import se.sollenia.core.app.tools.SavingsAccountPickerFragment
import se.sollenia.feature.tools.einvoice.detail.ConnectedEInvoiceDetailsFragment
import se.sollenia.feature.tools.root.ToolsFragment
import se.sollenia.feature.tools.settings.SettingsFragment
import se.sollenia.savings.details.SavingsDetailsFragment
import se.sollenia.support.customerservice.overview.GuidesOverviewFragment
import se.sollenia.support.yourmeeting.details.MeetingDetailsFragmentCompose
import se.sollenia.ungdom.R
import logout.LogoutReason
import toolbar.LogoutDialogFragment

/**
 * One instance serves one dialog button. The id selects the branch, and the listener carries what
 * that branch works on: a fragment, an activity, a dialog fragment or a callback function.
 */
class DialogButtonListener(val id: Int, val listener: Any) : DialogInterface.OnClickListener {

    // NOTE: This only works when listener can be safely cast to the listener type
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Ids 0 to 21 have their own branches. Any other value falls to the else branch, which
        // treats the listener as a meeting details screen.
        when (id) {
            // Id 0 is the value FileContentFragment passes for its unauthorized ISO file error, so
            // pressing OK there leaves the file view.
            FILE_CONTENT_ERROR_OK_LISTENER -> {
                val fragment = listener as FileContentFragment
                NavigationUtil.goBack(fragment.requireActivity())
            }
            // When the confirm dialog has no callback, nothing runs, and this branch does not
            // close the dialog.
            SELECT_ACCOUNTS_GROUP_ADD_CLICK_LISTENER -> {
                val confirmDialog = listener as ConfirmDialogFragment
                val callback = confirmDialog.callback
                if (callback != null) {
                    callback.onConfirmed()
                    confirmDialog.close(false, false)
                }
            }
            // Finishes the hosting activity from the error button, which ends the add accounts
            // flow.
            ACCOUNTS_ADD_ERROR_BUTTON_LISTENER -> {
                val fragment = listener as ListFinancialInstitutionsFragment
                fragment.requireActivity().finish()
            }
            // RESULT_CANCELED is set before finishing, so the activity that started account
            // selection receives a cancel.
            ACCOUNTS_GROUP_ADD_ERROR_BUTTON_LISTENER -> {
                val activity = listener as SelectAccountsActivity
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            // The button index is passed on, so the fragment's own handler decides what each
            // button does.
            VERIFY_BANK_ID_OTP_DIALOG_LISTENER -> VerifyBankIdOtpFragment.onDialogButtonClick(listener as VerifyBankIdOtpFragment, which)
            UPDATE_APP_DIALOG_LISTENER -> {
                val activity = listener as LockableActivity
                // Builds the store details URI from the activity's own package name and opens it.
                activity.openUrl("market://details?id=${activity.packageName}")
            }
            COMPANY_PICKER_DIALOG_LISTENER -> {
                val fragment = listener as CompanyPickerFragment
                // The logout reason names the company picker dialog as the source of the logout.
                fragment.companyUseCase(LogoutReason("Logged out from company picker dialog", null), false)
            }
            DELETE_P27_ACCOUNT_CONFIRM_OK_LISTENER -> {
                val fragment = listener as P27SavingsEditorFragment
                val account = fragment.account
                // A null account skips the clearing step but still saves the extras and goes back.
                // An account with no stored extra returns early, so neither saving nor going back
                // happens.
                if (account != null) {
                    val extra = BaseApplication.getAccountExtra(account.accountId?.value) ?: return
                    // Setting the savings target to 0 clears it on the stored account extra before
                    // all extras are saved.
                    extra.setSavingsTarget(0L)
                }
                BaseApplication.saveAccountExtras()
                NavigationUtil.goBack(fragment.requireActivity())
            }
            ADD_PAYMENT_DIALOG_CLICK_LISTENER -> {
                val fragment = listener as AddPaymentFragment
                // The dialog is dismissed first, so every button closes it, and only the positive
                // button confirms the payment.
                dialog.dismiss()
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    fragment.onDialogConfirmed()
                }
            }
            // The button index is forwarded, so the edit screen's delete handler decides per
            // button.
            DELETE_PAYMENT_CONFIRM_OK_LISTENER -> EditPaymentFragment.onDeleteDialogClick(listener as EditPaymentFragment, which)
            DELETE_SECURE_MESSAGE_THREAD_NON_INBOX_DIALOG_BUTTON_LISTENER -> {
                val fragment = listener as AlroLiaThreadsFragment
                // Pops one entry off the activity's back stack and then closes the dialog.
                fragment.requireActivity().supportFragmentManager.popBackStack()
                dialog.dismiss()
            }
            DISMISS_ERROR_DIALOG_ON_CLICK_LISTENER -> {
                val fragment = listener as AlroLiaThreadFragment
                // Only the positive button leaves the thread screen. Any other button does nothing
                // here.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    NavigationUtil.goBack(fragment.requireActivity())
                }
            }
            DISMISS_UNSUPPORTED_OS_DIALOG_ON_CLICK_LISTENER -> {
                val fragment = listener as NotificationSettingsFragment
                fragment.onDialogDismissed(true)
            }
            EDIT_P27_SAVINGS_BACK_CONFIRM_LISTENER -> {
                val fragment = listener as SavingsAccountPickerFragment
                // Only the positive button navigates back, passing true. Other buttons leave the
                // picker as it is.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    fragment.navigateBack(true)
                }
            }
            EDIT_P27_SAVINGS_MOBILE_AUTH_CANCELED_LISTENER -> {
                // Here the listener is the message dialog itself, and it closes itself. The local
                // name shadows the dialog parameter.
                val dialog = listener as MessageDialogFragment
                dialog.dismiss()
            }
            LOGOUT_CONFIRM_MAIN_TOOLBAR_BUTTON_LISTENER -> {
                val fragment = listener as LogoutDialogFragment
                // The logout reason records the main toolbar action as the place where the logout
                // started.
                fragment.logout(LogoutReason("Logged out via main toolbar navigation action", null))
            }
            REMOVE_ACCOUNT_DIALOG_LISTENER -> {
                val fragment = listener as ConnectedEInvoiceDetailsFragment
                // Asks the details presenter to delete the connected provider.
                fragment.presenter.deleteConnectedProvider()
            }
            SNOOZE_APP_DIALOG_LISTENER -> {
                val fragment = listener as ToolsFragment
                fragment.onSnoozeConfirmed()
            }
            TRANSFER_AMOUNT_DIALOG_CLICK_LISTENER -> {
                val fragment = listener as SettingsFragment
                if (fragment.isAdded) {
                    // This needs an AlertDialog with a single-choice list. Its checked position is
                    // stored as the amount type. When the fragment is not added nothing is stored and the
                    // dialog stays open.
                    val checkedItemPosition = (dialog as AlertDialog).listView.checkedItemPosition
                    fragment.preferences.setAmountType(checkedItemPosition)
                    val binding = fragment.binding
                    val preferences = fragment.preferences
                    val labels = fragment.resources.getStringArray(R.array.list_amount_type_labels)
                    // The label is looked up by parsing the stored amount type back into an index
                    // into list_amount_type_labels. For example, a stored "2" shows the third
                    // label.
                    binding.amountTypeRow.setDescription(labels[Integer.parseInt(preferences.getAmountType())])
                    dialog.dismiss()
                }
            }
            TRANSFER_DELETE_PENDING_BUTTON_CLICK_LISTENER -> {
                val fragment = listener as SavingsDetailsFragment
                fragment.requireActivity().supportFragmentManager.popBackStack()
                dialog.dismiss()
            }
            SINGLE_BUTTON_CLICK_LISTENER -> {
                // The listener is a function with no arguments, and its result is ignored. The
                // button index is not checked, so it runs for any button.
                val callback = listener as Function0<*>
                callback()
            }
            WRITE_STORAGE_GUIDE_PERMISSION_LISTENER -> {
                val fragment = listener as GuidesOverviewFragment
                // Hands the permission confirmation to the guides presenter.
                fragment.presenter.onPermissionConfirmed()
            }
            else -> {
                // This fallback dismisses the dialog, shows a progress dialog built from the
                // cancelling-meeting string, and then asks the presenter to cancel the meeting by
                // its id.
                val fragment = listener as MeetingDetailsFragmentCompose
                dialog.dismiss()
                fragment.progressDialog = DemoDialogFragment.create(fragment.getString(R.string.meeting_details_cancelling_meeting), false, false)
                fragment.progressDialog?.showDialog(fragment.activity, fragment.parentFragmentManager, "cancelling-meeting")
                fragment.presenter.cancelMeeting(fragment.meetingDetails.id)
            }
        }
    }

    /**
     * Ids are plain ints matched by value. Callers in other classes pass their own constants with
     * the same numbers, such as FileContentFragment's 0 for FILE_CONTENT_ERROR_OK_LISTENER.
     */
    private companion object {
        private const val FILE_CONTENT_ERROR_OK_LISTENER = 0
        private const val SELECT_ACCOUNTS_GROUP_ADD_CLICK_LISTENER = 1
        private const val ACCOUNTS_ADD_ERROR_BUTTON_LISTENER = 2
        private const val ACCOUNTS_GROUP_ADD_ERROR_BUTTON_LISTENER = 3
        private const val VERIFY_BANK_ID_OTP_DIALOG_LISTENER = 4
        private const val UPDATE_APP_DIALOG_LISTENER = 5
        private const val COMPANY_PICKER_DIALOG_LISTENER = 6
        private const val DELETE_P27_ACCOUNT_CONFIRM_OK_LISTENER = 7
        private const val ADD_PAYMENT_DIALOG_CLICK_LISTENER = 8
        private const val DELETE_PAYMENT_CONFIRM_OK_LISTENER = 9
        private const val DELETE_SECURE_MESSAGE_THREAD_NON_INBOX_DIALOG_BUTTON_LISTENER = 10
        private const val DISMISS_ERROR_DIALOG_ON_CLICK_LISTENER = 11
        private const val DISMISS_UNSUPPORTED_OS_DIALOG_ON_CLICK_LISTENER = 12
        private const val EDIT_P27_SAVINGS_BACK_CONFIRM_LISTENER = 13
        private const val EDIT_P27_SAVINGS_MOBILE_AUTH_CANCELED_LISTENER = 14
        private const val LOGOUT_CONFIRM_MAIN_TOOLBAR_BUTTON_LISTENER = 15
        private const val REMOVE_ACCOUNT_DIALOG_LISTENER = 16
        private const val SNOOZE_APP_DIALOG_LISTENER = 17
        private const val TRANSFER_AMOUNT_DIALOG_CLICK_LISTENER = 18
        private const val TRANSFER_DELETE_PENDING_BUTTON_CLICK_LISTENER = 19
        private const val SINGLE_BUTTON_CLICK_LISTENER = 20
        private const val WRITE_STORAGE_GUIDE_PERMISSION_LISTENER = 21
    }
}
