/*
 * Routes a button click to the screen, adapter or listener that owns it, so one listener class
 * serves many unrelated views. Most branches hand the click on to a listener callback, a presenter
 * method or the fragment's own onClick. Several actions are blocked while DemoMode is active and
 * show its unavailable notice instead. Branches that need a selection show an OK-only alert when
 * nothing is selected. The company picker branch also writes the current company to preferences
 * before it tells the presenter.
 */
package com.google.android.material.search

import android.content.Intent
import android.view.View
import app.login.BankIdLoginFragment
import app.lorvevia.receipt.BuntReceiptFragment
import se.sollenia.accounts.payments.details.old.common.AbsBuntItemListFragment as BuntListFragment
import dialogs.AlertDialogBuilder
import accountdetails.TransactionSummaryDelegate
import og.AccountActionHelper
import app.extensions.getEngineeringPreferences
import extensions.withArguments
import app.viewholder.CardViewHolder
import app.lorvevia.addfiles.BuntAddFilesFragment
import se.sollenia.accounts.details.account.TransactionDetailsFragment
import se.sollenia.accounts.details.account.adapter.AccountTransactionsAdapter
import se.sollenia.accounts.details.account.adapter.cardpartadapters.SummationCardPartListAdapter
import se.sollenia.accounts.details.account.adapter.cardpartadapters.UpcomingTransactionsCardPartAdapter
import se.sollenia.accounts.details.account.p27.P27TransactionDetailsFragment
import se.sollenia.accounts.expenses.ExpensesFragment
import se.sollenia.accounts.notifications.onboarding.NotificationsOnboardingFragment
import se.sollenia.accounts.overview.adapter.AccountsSummationAdapter
import se.sollenia.accounts.overview.oneliners.SetupPushNotificationsFragment
import se.sollenia.accounts.payments.details.old.common.mvp.AbsBuntListPresenter
import se.sollenia.accounts.payments.details.old.send.mvp.SmeSendFilesPresenter
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.core.app.account.ChangeAccountNameDialogFragment
import se.sollenia.core.app.account.p27.P27ChangeAccountNameDialogFragment
import se.sollenia.core.app.accountlist.onboarding.AggregationOnboardingFragment
import se.sollenia.core.app.aggregation.add.list.ListFinancialInstitutionsActivity
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsFragment
import se.sollenia.core.app.aggregation.settings.account.ExternalAccountSettingsFragment
import se.sollenia.core.app.authentication.DigipassLoginFragment
import se.sollenia.core.app.authentication.VerifyFragment
import se.sollenia.core.app.authentication.loginsheet.LoginBottomSheetFragment
import se.sollenia.core.app.misc.CompanyPickerFragment
import se.sollenia.lib.domain.model.accounts.AccountInformation
import se.sollenia.ungdom.R
import app.dialog.MessageDialogFragment
import app.util.DemoMode
import app.util.ErrorDialogs
import keyboard.hideKeyboard
import launcher.FragmentLauncher
import se.sollenia.feature.tools.settings.expensesdashboard.DashboardSettingsFragment
import se.sollenia.feature.tools.settings.expensesdashboard.p27.P27DashboardSettingsFragment

/**
 * Holds only the two constructor values, so each action needs its own instance, even when several
 * actions share one target.
 */
class ScreenClickDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind picks both the action and the type target is cast to; a mismatch throws ClassCastException.
        // Values without a branch, such as 14 and 15, reach the else branch.
        when (kind) {
            0 -> {
                val search = target as SearchView
                // The text is cleared before the keyboard is asked for.
                search.editText.setText("")
                search.requestFocusAndShowKeyboardIfNeeded()
            }
            1 -> {
                val item = target as AccountInformation.Item
                // The label is read before the second cast, so an Item that is not Actionable
                // throws ClassCastException after label() has already run.
                AccountActionHelper.perform(view.context, item.label(), (item as AccountInformation.Item.Actionable).payload)
            }
            2 -> {
                val it = target as TransactionDetailsFragment
                // Branches 2 and 6 pass the clicked view on unchanged to the fragment's own
                // onClick.
                it.onClick(view)
            }
            3 -> {
                val it = target as AccountTransactionsAdapter.ActionItemAdapter
                // Branches 3, 4, 5, 7 and 8 call a callback that takes no arguments, so the
                // clicked view is never passed on.
                it.listener.onActionClick()
            }
            4 -> {
                val it = target as SummationCardPartListAdapter
                it.listener.onSummationClick()
            }
            5 -> {
                val it = target as UpcomingTransactionsCardPartAdapter
                it.listener.onUpcomingClick()
            }
            6 -> {
                val it = target as P27TransactionDetailsFragment
                it.onClick(view)
            }
            7 -> {
                val it = target as TransactionSummaryDelegate
                it.listener.onSummaryClick()
            }
            8 -> {
                val it = target as CardViewHolder
                it.listener.onCardClick()
            }
            9 -> {
                val it = target as ExpensesFragment
                // When isP27Enabled is true the P27 dashboard settings screen opens, otherwise the
                // plain one. Both get the same title and the same remaining arguments.
                val destination = if (it.getEngineeringPreferences().isP27Enabled()) P27DashboardSettingsFragment() else DashboardSettingsFragment()
                FragmentLauncher.showFragment(it.requireActivity(), destination, it.getString(R.string.settings_tink_title), false, 0, 28)
            }
            10 -> {
                val it = target as NotificationsOnboardingFragment
                it.notificationsPresenter.requestPermissions()
            }
            11 -> {
                val it = target as SetupPushNotificationsFragment
                // The screen is closed through the activity's back handling rather than by
                // removing the fragment here.
                it.requireActivity().onBackPressed()
            }
            12 -> {
                val it = target as AccountsSummationAdapter.OnActionClickListener
                it.onUpdateCredentialsClick()
            }
            13 -> {
                val it = target as BuntAddFilesFragment
                // While demo mode is active, only the unavailable notice appears and the presenter
                // is never called. Branches 17 and 21 use the same guard.
                if (DemoMode.isActive()) {
                    DemoMode.showUnavailable(it.requireContext())
                } else {
                    it.addPresenter.onNextClick()
                }
            }
            16 -> {
                val it = target as BuntReceiptFragment<*>
                hideKeyboard(it.activity)
            }
            17 -> {
                val it = target as BuntListFragment
                // The checks run in order: first demo mode, then whether the presenter reports
                // selected payments, in which case it is cast to SmeSendFilesPresenter and
                // sendFiles() runs. Otherwise an alert explains that payments must be selected.
                // The second cast throws ClassCastException for any other AbsBuntListPresenter
                // type.
                if (DemoMode.isActive()) {
                    DemoMode.showUnavailable(it.requireContext())
                } else if ((it.presenter as AbsBuntListPresenter<*, *>).hasSelectedPayments()) {
                    (it.presenter as SmeSendFilesPresenter).sendFiles()
                } else {
                    val builder = AlertDialogBuilder(it.requireContext(), R.style.Theme_Dialog_Alert)
                    val title = it.getString(R.string.accounts_payments_select_payments_error_title)
                    builder.setTitle(title)
                    builder.setMessage(it.getString(R.string.accounts_payments_select_payments_error_message))
                    builder.setPositiveButton(it.getString(R.string.common_action_ok), null)
                    it.showDialog(builder.create(), null)
                }
            }
            18 -> {
                val it = target as PaymentsRootAdapter.PaymentsItem.Error
                // With ?.invoke(), a missing button callback does nothing instead of failing.
                // Branch 19 reads the same kind of callback straight from an InlineMessage.
                it.error.buttonOnClickListener?.invoke()
            }
            19 -> {
                val it = target as InlineMessage
                it.buttonOnClickListener?.invoke()
            }
            20 -> {
                val it = target as ChangeAccountNameDialogFragment
                it.dismiss()
            }
            21 -> {
                val it = target as P27ChangeAccountNameDialogFragment
                // Worked cases: "  Savings " becomes "Savings", and an empty name falls back to
                // accountProductName. A name made only of spaces is not empty, so it trims to ""
                // and does not fall back.
                val newName = it.currentAccountName.takeIf(String::isNotEmpty)?.trim() ?: it.accountProductName
                // An unchanged name only calls dismiss(), as branch 20 does, and the
                // presenter is not called.
                if (newName != it.originalAccountName) {
                    if (DemoMode.isActive()) {
                        DemoMode.showUnavailable(it.requireContext())
                    } else {
                        // Only a changed name outside demo mode reaches the presenter, together
                        // with the account number. This path does not dismiss the dialog itself.
                        it.presenter.showAccountDetails(it.accountNumber, newName)
                    }
                } else {
                    it.dismiss()
                }
            }
            22 -> {
                val it = target as AggregationOnboardingFragment
                // If getActivity() returns null, the click does nothing.
                it.activity?.let { activity ->
                    hideKeyboard(activity)
                    // The keyboard is hidden before the financial institutions list is started as
                    // a new activity.
                    activity.startActivity(Intent(activity, ListFinancialInstitutionsActivity::class.java))
                }
            }
            23 -> {
                val it = target as SelectAccountsFragment
                // isValid is true when at least one account is selected. An empty account list
                // counts as no selection and shows the dialog.
                val isValid = it.adapter.accounts.any { account -> account.selected }
                if (isValid) {
                    it.presenter.showAccountSelection()
                } else {
                    val dialog = AlertDialogBuilder(it.requireContext(), R.style.Theme_Dialog_Alert)
                        .setTitle(R.string.aggregation_no_account_selected_dialog_title)
                        .setMessage(R.string.aggregation_no_account_selected_dialog_body)
                        .setPositiveButton(R.string.common_action_ok, null)
                        .create()
                    it.showDialog(dialog, null)
                }
            }
            24 -> {
                val it = target as ExternalAccountSettingsFragment
                // isSelected is the inverse of the switch state: with the switch on, the event
                // sends "no" and showSelected gets false; with it off, it sends "yes" and true.
                val isSelected = !it.getBinding27().splitSwitch.isOn()
                val accountType = it.getAccount().type

                AnalyticsTrackers.trackEvent("SETTINGS_AGGREGATED_ACCOUNT_SPLIT", "aggregation", mapOf("value" to if (isSelected) "yes" else "no", "account-type" to accountType))

                it.presenter.showSelected(!it.getBinding27().splitSwitch.isOn())
            }
            25 -> {
                val it = target as DigipassLoginFragment
                // A static helper on DigipassLoginFragment receives this fragment.
                DigipassLoginFragment.openEnvironmentPicker(it)
            }
            26 -> {
                val it = target as VerifyFragment
                // The dialog is shown on the fragment's activity under the tag
                // "create_otp_dialog", so it can be looked up by that tag.
                MessageDialogFragment.newInstance(
                    it.getString(R.string.otp_support_dialog_wrong_number_title),
                    it.getString(R.string.otp_support_dialog_wrong_number_body),
                    null
                ).showForActivity(it.activity, "create_otp_dialog")
            }
            27 -> {
                val it = target as LoginBottomSheetFragment
                val activity = it.activity
                val pendingIntent = it.pendingIntent
                val digipassLoginFragment = DigipassLoginFragment()
                // The sheet's pendingIntent goes to the new login fragment under the argument key
                // "pendingAction".
                digipassLoginFragment.withArguments("pendingAction" to pendingIntent)
                ErrorDialogs.showMessageDialogWithDefaults(activity, digipassLoginFragment, it.requireActivity().getString(R.string.authentication_login_title))
                // The sheet is dismissed after the dialog has been shown.
                it.dismiss()
            }
            28 -> {
                val it = target as BankIdLoginFragment
                it.requireContext()
                it.d6()
            }
            else -> {
                val it = target as CompanyPickerFragment
                // With no company selected, nothing happens, and the picker is not dismissed either.
                val selected = it.selectedCompany ?: return
                val companyId = selected.company.id
                // Pick mode always stores the company, sets hasSelectedCurrent and calls
                // onCompanyPicked, even when that company is already current.
                if (it.isPickMode) {
                    it.getPreferences().setCurrentCompany(companyId)
                    it.hasSelectedCurrent = true
                    it.getPresenter().onCompanyPicked(selected)
                    // dismissAllowingStateLoss still closes the picker after its state has been
                    // saved, a case in which a plain dismiss would throw.
                    it.dismissAllowingStateLoss()
                    return
                } else if (!it.getPreferences().isCurrentCompany(companyId)) {
                    it.getPreferences().setCurrentCompany(companyId)
                    it.hasSelectedCurrent = true
                    it.getPresenter().onCompanySwitched(selected)
                    it.dismissAllowingStateLoss()
                    return
                }
                // This is reached only outside pick mode with the current company selected, and
                // the picker closes without touching preferences or the presenter.
                it.dismissAllowingStateLoss()
            }
        }
    }
}
