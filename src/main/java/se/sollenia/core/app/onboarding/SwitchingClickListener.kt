/*
 * Routes a click to one of many unrelated screens and views, using an integer selector to decide
 * which branch runs and what type `target` is cast to. The listener keeps no state of its own
 * beyond the two constructor values. Each branch reads and changes state on the cast target, such
 * as fragments, presenters and view holders. The creator must pair each selector with a target of
 * the type its branch casts to, or the click throws `ClassCastException`. Selectors 0 to 28 have
 * their own branches. Any other value, including a negative one, falls through to the last branch,
 * which expects an `EditMeetingBottomSheet`.
 */
package se.sollenia.core.app.onboarding

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.payment.add.AddPaymentFragment
import se.sollenia.core.app.payment.add.BuntSnackbar
import se.sollenia.core.app.payment.add.setBankIdSign
import se.sollenia.core.app.payment.add.p27.P27AddPaymentFragment
import se.sollenia.core.app.payment.form.DatePickerDialogFragment
import se.sollenia.core.app.payment.form.DateFieldView
import se.sollenia.core.app.payment.form.PaymentFormFragment
import se.sollenia.core.app.payment.saverecipient.SaveRecipientDialogFragment
import se.sollenia.core.app.alrolia.singlethread.ReplySheetState
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaChatBar
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaEmailNotificationBar
import se.sollenia.core.app.tink.TinkCategorizerFragment
import se.sollenia.core.app.tink.TinkSimilarTransactionsFragment
import se.sollenia.core.app.tools.SavingsAccountPickerFragment
import se.sollenia.core.app.tools.SavingsCalculatorFragment
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountPickerFragment
import se.sollenia.core.app.ui.HintView
import se.sollenia.core.app.ui.dialog.PermissionRationaleDialog
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.tools.currencyconverter.CurrencyConverterFragment
import se.sollenia.feature.tools.currencyconverter.CurrencyListFragment
import se.sollenia.feature.tools.savingsgoal.SavingsGoalFragment
import se.sollenia.feature.tools.sebid.onboarding.SebIdOnboardingFragment
import se.sollenia.feature.tools.settings.expensesdashboard.DashboardAccountSettingsFragment
import se.sollenia.feature.tools.settings.expensesdashboard.p27.P27DashboardAccountSettingsFragment
import se.sollenia.feature.tools.settings.expensesdashboard.p27.P27DashboardSettingsFragment
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.savings.details.holding.HoldingDetailsAdapter
import se.sollenia.ungdom.R
import app.util.DemoMode
import app.util.ErrorDialogs
import app.util.ViewUtils
import app.util.BaseFragment
import logout.LogoutReason
import app.lorvevia.navigation.NavigationArgs
import app.lorvevia.navigation.BuntNavigator
import app.analytics.AnalyticsTracker
import app.ui.links.LoanDetailsAdapter
import lm.ListenerOwner
import app.ui.click.CardItemViewHolder
import bl.EmptyViewHolder
import se.sollenia.support.yourmeeting.details.EditMeetingBottomSheet

/**
 * `selector` picks the branch and `target` is the object that branch acts on; both are fixed for
 * the life of the listener.
 */
class SwitchingClickListener(val selector: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (selector) {
            0 -> {
                with(target as ImproveCategorizationFragment) {
                    // With no adapter, or an adapter with zero pages, `pageCount` is 0 and the
                    // click does nothing.
                    val pageCount = pagerAdapter?.count ?: 0
                    if (pageCount != 0) {
                        // With 3 pages, a click on page index 2 finishes the flow, and a click on
                        // index 0 or 1 moves forward one page.
                        if (binding.viewPager.currentItem == pageCount - 1) {
                            // The values are copied into locals before the `apply` blocks on the
                            // new fragment, because inside those blocks the done fragment is the
                            // nearest receiver and would win name lookup. The list is also copied
                            // into an `ArrayList` because `putParcelableArrayList` needs one; a
                            // null list stays null.
                            val clusters = clusters?.let { ArrayList(it) }
                            // `putSerializable` needs a `Serializable` value, so the map is cast
                            // to `HashMap`; any other map type throws here.
                            val selectedCategories = selectedCategories as HashMap<Int, TinkCategory>
                            val fromTools = fromTools
                            // If the activity is not a `BuntNavigator.FragmentNavigator`, the safe
                            // cast gives null and no navigation happens.
                            ImproveCategorizationDoneFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelableArrayList("suggestions", clusters)
                                    putSerializable("selection", selectedCategories)
                                    putBoolean("from_tools", fromTools)
                                }
                            }.let { f ->
                                (requireActivity() as? BuntNavigator.FragmentNavigator)?.navigateWithArgsAndRequest(
                                    f,
                                    NavigationArgs(
                                        getString(R.string.tools_improve_categorization_done_title),
                                        true,
                                        1
                                    ),
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left
                                )
                            }
                            // This event is logged on the last page whether or not navigation took
                            // place.
                            AnalyticsTracker.trackEvent(
                                "Tink Onboarding Complete",
                                ComparisonAndMapHelpers.propertiesOf(Pair("application_name", "tink-onboarding"))
                            )
                        } else {
                            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                        }
                    }
                }
            }
            1 -> {
                with(target as AddPaymentFragment) {
                    // In demo mode the user only sees the unavailable notice, and nothing is
                    // submitted.
                    if (DemoMode.isEnabled()) {
                        DemoMode.showUnavailable(requireView())
                    } else {
                        // Nothing happens unless the form fragment exists and its presenter holds
                        // a task.
                        paymentFormFragment?.let { formFragment ->
                            formFragment.presenter.task?.let { task ->
                                presenter.submitTask(task)
                                val sebPreferences = preferences
                                val loginIdentifier = BaseApplication.userId
                                // BankID signing only for mobile BankID logins paying someone else
                                val bankIdSign = sebPreferences.lastLoginType == SebPreferences.LoginType.mbid &&
                                    loginIdentifier.isNotEmpty() &&
                                    (task.recipient?.type ?: SebRecipientType.unknown) != SebRecipientType.ownAccount
                                // For example, a mobile BankID login with a non-empty user id and
                                // a null recipient gives `unknown`, which is not `ownAccount`, so
                                // the flag is true; an `ownAccount` recipient makes it false.
                                binding.loadingView.setBankIdSign(bankIdSign)
                            }
                        }
                    }
                }
            }
            2 -> {
                with(target as BuntSnackbar) {
                    listener?.onSendClick()
                }
            }
            3 -> {
                with(target as P27AddPaymentFragment) {
                    // This branch follows the same demo check, submit and BankID flag steps as
                    // selector 1, for the P27 add-payment fragment.
                    if (DemoMode.isEnabled()) {
                        DemoMode.showUnavailable(requireView())
                    } else {
                        paymentFormFragment?.let { formFragment ->
                            formFragment.presenter.task?.let { task ->
                                presenter.submitTask(task)
                                val sebPreferences = preferences
                                val loginIdentifier = BaseApplication.userId
                                // BankID signing only for mobile BankID logins paying someone else
                                val bankIdSign = sebPreferences.lastLoginType == SebPreferences.LoginType.mbid &&
                                    loginIdentifier.isNotEmpty() &&
                                    (task.recipient?.type ?: SebRecipientType.unknown) != SebRecipientType.ownAccount
                                binding.loadingView.setBankIdSign(bankIdSign)
                            }
                        }
                    }
                }
            }
            4 -> {
                with(target as DateFieldView) {
                    // Both activation states change only when a listener is set; with no listener
                    // the click leaves the view unchanged.
                    listener?.let { l ->
                        asapView.isActivated = true
                        defaultDateView.isActivated = false
                        l.onDateEdited()
                    }
                }
            }
            5 -> {
                with(target as DatePickerDialogFragment.DayViewHolder) {
                    outer.let { o ->
                        o.listener?.let { listener ->
                            day.date?.let { date ->
                                o.pickedDate = date
                                listener.onDateSelected(date)
                                // The adapter is redrawn so the newly picked date is reflected
                                // before the dialog closes.
                                o.adapter.notifyDataSetChanged()
                                // The dialog stays open for 300 ms after the selection and redraw,
                                // then dismisses itself.
                                o.handler.postDelayed(
                                    {
                                        o.dismiss()
                                    },
                                    300L
                                )
                            }
                        }
                    }
                }
            }
            6 -> {
                with(target as PaymentFormFragment) {
                    // Nothing happens without a task; otherwise the callbacks are told about the
                    // updated payment first, then about the next step, in that order.
                    presenter.task?.let { task ->
                        callbacks?.onPaymentUpdated(task, receiverField)
                        callbacks?.onNextClicked()
                    }
                }
            }
            7 -> {
                with(target as SaveRecipientDialogFragment) {
                    // Passes the fragment's own `recipient` back to its presenter.
                    presenter.onRecipientLoaded(recipient)
                }
            }
            8 -> {
                with(target as AlroLiaChatBar) {
                    // Any state other than `EXPANDED` goes to `EXPANDED`. From `EXPANDED`, the bar
                    // goes to `LOCKED` when the keyboard is open and to `GROWING` when it is
                    // closed.
                    if (state != ReplySheetState.EXPANDED) {
                        setReplySheetState(ReplySheetState.EXPANDED)
                    } else {
                        if (isKeyboardOpen) {
                            setReplySheetState(ReplySheetState.LOCKED)
                        } else {
                            setReplySheetState(ReplySheetState.GROWING)
                        }
                    }
                }
            }
            9 -> {
                with(target as AlroLiaEmailNotificationBar) {
                    (binding.emailNotificationEditText as EditText).text.clear()
                }
            }
            10 -> {
                with(target as TinkCategorizerFragment) {
                    // The categorization or transition runs only while the fragment is added, but
                    // the analytics call below runs either way.
                    if (isAdded) {
                        // With a category selected and no exit animation pending, the transaction
                        // is categorized or similar ones are shown; otherwise the transition is
                        // run with `false`.
                        if (selectedCategory != null && !animateExit) {
                            categorizeOrShowSimilar()
                        } else {
                            runTransition(false)
                        }
                    }
                    TinkAnalytics.trackCategorization("nothing")
                }
            }
            11 -> {
                with(target as TinkSimilarTransactionsFragment) {
                    onBackPressed()
                }
            }
            12 -> {
                with(target as SavingsAccountPickerFragment) {
                    closeFragment()
                }
            }
            13 -> {
                with(target as SavingsCalculatorFragment) {
                    (requireActivity() as AbstractBankActivity).requestLogout()
                }
            }
            // Checks the inputs in order, so at most one dialog appears. A missing account is
            // reported first, and an amount is checked only when an account is selected.
            14 -> with(target as P27SavingsGoalAccountPickerFragment) {
                var valid = true
                if (selectedAccount == null) {
                    showMessageDialog(R.string.tools_savings_target_no_account_title, R.string.tools_savings_target_no_account_message)
                    valid = false
                } else if (binding.goalAmount.text.isNullOrEmpty() || binding.goalAmount.value.toLong() == 0L) {
                    showMessageDialog(R.string.tools_savings_target_no_amount_title, R.string.tools_savings_target_no_amount_message)
                    valid = false
                }

                // The amount screen opens, with `false`, only when both checks pass.
                if (valid) {
                    openSavingsAmountScreen(false)
                }
            }
            15 -> {
                with(target as HintView) {
                    // With no popup showing, `popupWindow` is null and the click does nothing.
                    popupWindow?.dismiss()
                }
            }
            16 -> {
                with(target as PermissionRationaleDialog) {
                    // The listener is notified before the dialog is dismissed.
                    listener?.onAccept()
                    dismiss()
                }
            }
            17 -> {
                // Works for any `BaseFragment`, but its activity must be a `LockableActivity`, or
                // the cast throws.
                with(target as BaseFragment) {
                    (requireActivity() as LockableActivity).logout(
                        LogoutReason("Logged out via main toolbar navigation action", null), false
                    )
                }
            }
            18 -> {
                with(target as CurrencyConverterFragment) {
                    // Shows the currency list in pick-from mode, then hides the keyboard.
                    ErrorDialogs.showMessageDialogWithDefaults(
                        requireActivity(),
                        CurrencyListFragment.newInstance(CurrencyListFragment.Type.PickFrom),
                        getString(R.string.tools_currency_converter_picker_title)
                    )
                    ViewUtils.hideKeyboard(requireActivity())
                }
            }
            19 -> {
                with(target as SavingsGoalFragment) {
                    showBottomSheet()
                }
            }
            20 -> {
                with(target as SebIdOnboardingFragment) {
                    onSetupSebIdClick()
                }
            }
            21 -> {
                with(target as DashboardAccountSettingsFragment) {
                    if (DemoMode.isEnabled()) {
                        DemoMode.showUnavailable(requireView())
                    } else {
                        // `initialSplit` takes the account's current split value, and the toggle
                        // goes to the opposite. For example, `isSplit` true gives `toSelected`
                        // false, and the account is then stored.
                        initialSplit = account.isSplit
                        val toSelected: Boolean = !initialSplit
                        onSplitToggled(toSelected)
                        putTinkAccount(account)
                    }
                }
            }
            22 -> {
                with(target as P27DashboardAccountSettingsFragment) {
                    if (DemoMode.isEnabled()) {
                        DemoMode.showUnavailable(requireView())
                    } else {
                        // This branch toggles the split setting like selector 21, for the P27
                        // screen, and updates the account's split setting rather than storing it.
                        initialSplit = account.isSplit
                        val toSelected: Boolean = !initialSplit
                        setSplitToggle(toSelected)
                        updateSplitSettingForAccount(account)
                    }
                }
            }
            23 -> {
                with(target as P27DashboardSettingsFragment) {
                    onAdjustedClick()
                }
            }
            24 -> {
                with(target as LoanDetailsAdapter.Listener) {
                    onInfoClicked()
                }
            }
            25 -> {
                with(target as EmptyViewHolder) {
                    callback.onItemClick()
                }
            }
            26 -> {
                with(target as ListenerOwner) {
                    listener.onButtonClick()
                }
            }
            27 -> {
                with(target as HoldingDetailsAdapter.HoldingViewHolder.ItemWithOptionsViewHolder) {
                    // The clicked view itself is passed on, so the holder can act on the view that
                    // was tapped.
                    onOptionClick(v)
                }
            }
            28 -> {
                with(target as CardItemViewHolder) {
                    listener.onActionClick()
                }
            }
            else -> {
                // Any selector not matched above, of any value, ends here.
                with(target as EditMeetingBottomSheet) {
                    actions.onClose()
                }
            }
        }
    }
}
