/*
 * Routes every click on many unrelated screens through one View.OnClickListener: the constructor's
 * kind picks a branch of one when expression, and target is cast to the type that branch expects.
 * Each branch reads state from its target and validates it where needed. It then calls back into
 * the target, shows a dialog, starts an animation or closes the hosting activity. The listener
 * keeps no state beyond its two constructor values, so one instance can serve repeated clicks. A
 * kind paired with a target of another type fails with ClassCastException only when clicked, and
 * any kind outside 0 to 28 runs the quick transfer swap.
 */
package app.login

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.dialog.AlertDialogFragment
import app.dialog.MessageDialogFragment
import dialogsupport.DialogHelper

import helpers.AccessGuard
import launcher.FragmentLauncher
import helpers.TransitionHelper

import java.util.HashMap

import navigation.ActivityHelper

import prompts.PromptFragment

import se.sollenia.accounts.details.account.MultiDialogClickHandler
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.trackEvent
import se.sollenia.common.ui.extensions.openUrl
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.BaseTabFragment
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.onboarding.ImproveCategorizationDoneFragment
import se.sollenia.core.app.onboarding.WhatsNewFragment
import se.sollenia.core.app.otp.order.OrderOtpFragment
import se.sollenia.core.app.payment.add.AddPaymentFragment
import se.sollenia.core.app.payment.add.p27.P27AddPaymentFragment
import se.sollenia.core.app.payment.form.DateFieldView
import se.sollenia.core.app.payment.form.PaymentFormFragment
import se.sollenia.core.app.samsungpay.IdvLoggedInFragment
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaChatBar
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaEmailNotificationBar
import se.sollenia.core.app.tools.SavingsAccountPickerFragment
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountPickerFragment
import se.sollenia.core.app.ui.HintView
import se.sollenia.core.app.ui.SnappingBottomSheetBehavior
import se.sollenia.feature.tools.currencyconverter.CurrencyConverterFragment
import se.sollenia.feature.tools.currencyconverter.CurrencyListFragment
import se.sollenia.feature.tools.dates.ImportantDatesSettingsFragment
import se.sollenia.feature.tools.savingsgoal.SavingsGoalFragment
import se.sollenia.feature.tools.savingsgoal.SavingsGoalViewModel.ValidationError
import se.sollenia.feature.tools.sebid.manage.ManageSebIdsFragment
import se.sollenia.feature.tools.sebid.onboarding.SebIdOnboardingFragment
import se.sollenia.feature.tools.sebid.order.ActivateSebIdFragment
import se.sollenia.feature.tools.settings.expensesdashboard.DashboardAccountSettingsFragment
import se.sollenia.feature.tools.settings.expensesdashboard.DashboardSettingsFragment
import se.sollenia.feature.tools.settings.expensesdashboard.p27.P27DashboardAccountSettingsFragment
import se.sollenia.loans.details.privat.extrainstalment.ExtraInstalmentsWebFragment
import se.sollenia.model.mas.adapter.TaskRunnable
import se.sollenia.quicktransfer.QuickTransferFragment
import se.sollenia.ungdom.R

// Shared click listener; kind selects what is done with target.
class SwitchClickListener(val kind: Int, val target: Any) : View.OnClickListener {

    /**
     * The clicked view is read only by kind 4; every other branch acts on target alone, whichever
     * view the listener is attached to.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as BankIdLoginFragment
                // With login enabled, login starts through the container binding, and the hosting
                // activity must be a LockableActivity or the cast throws; otherwise the login
                // sheet is shown on the same activity instead.
                if (fragment.isLoginEnabled()) {
                    fragment.getContainerBinding().startLogin(fragment.requireActivity() as LockableActivity, null)
                } else {
                    fragment.getContainerBinding()
                    LoginSheetHelper.show(fragment.requireActivity(), null)
                }
            }
            1 -> {
                // Logging out is handed to the host activity, which must extend
                // AbstractBankActivity for the cast to succeed.
                val fragment = target as BaseTabFragment
                fragment.preferences
                (fragment.requireActivity() as AbstractBankActivity).requestLogout()
            }
            2 -> {
                val fragment = target as P27SavingsEditorFragment
                // The amount is read and converted before the goal account is checked, so it is
                // taken even on a click that ends up doing nothing.
                val amount = fragment.binding.amountInput.value.toLong()
                val accountItem = fragment.goalAccountItem
                if (accountItem != null) {
                    val extra = BaseApplication.getAccountExtra(accountItem.accountNumber)

                    if (extra != null) {
                        // A write happens when the amount differs from the stored target or no
                        // target exists yet; for example 5000 against a stored 5000 with a target
                        // already set skips the write, yet the extras are still saved and the
                        // screen still closes below.
                        if (amount != extra.targetAmount() || !extra.hasSavingsTarget()) {
                            // This is read before setSavingsTarget runs, so it tells whether a
                            // target existed before this click. It decides between the replace and
                            // set actions.
                            val hadSavingsTarget = extra.hasSavingsTarget()
                            // The timestamp and the new amount go onto the same extra object that
                            // saveAccountExtras is called for after this block.
                            extra.savingsTargetTimestamp = System.currentTimeMillis()
                            extra.setSavingsTarget(amount)
                            val hashMap = HashMap<String, String>(2)
                            if (hadSavingsTarget) {
                                hashMap.put("action", "replace-target-accounts-details-savings")
                            } else {
                                hashMap.put("action", "set-target-accounts-details-savings")
                                // Only a first target gets this confirmation dialog; replacing an
                                // existing target shows nothing before the screen closes.
                                val builder = MaterialAlertDialogBuilder(fragment.requireActivity(), R.style.Theme_Dialog_Alert)
                                builder.setTitle(R.string.tools_savings_target_created_dialog_title)
                                builder.setPositiveButton(R.string.common_action_ok, null)
                                builder.setMessage(R.string.tools_savings_target_created_dialog_body_ung)
                                builder.show()
                            }
                        }
                    } else {
                        // No extra exists for this account number, so there is nowhere to store
                        // the target and this error dialog is shown instead.
                        val builder2 = MaterialAlertDialogBuilder(fragment.requireActivity(), R.style.Theme_Dialog_Alert)
                        builder2.setTitle(R.string.error_unknown_error_title)
                        builder2.setMessage(R.string.tools_savings_target_error_dialog_create_body)
                        builder2.setPositiveButton(R.string.common_action_ok, null)
                        builder2.create().show()
                        return
                    }
                    // This runs only when the account extra was found; otherwise the screen stays
                    // open behind the error dialog. With no goalAccountItem the whole click does
                    // nothing and the screen stays open.
                    BaseApplication.saveAccountExtras()
                    ActivityHelper.close(fragment.requireActivity())
                }
            }
            3 -> {
                val fragment = target as ImproveCategorizationDoneFragment
                fragment.sendCategories()
                fragment.showLoading()
            }
            4 -> {
                val fragment = target as WhatsNewFragment
                // Only the view with id next reacts; a click arriving from any other view id
                // leaves the pager untouched.
                if (view.id == R.id.next) {
                    // On the last page the screen is closed, otherwise it moves to the next page
                    if (fragment.viewPager.currentItem == fragment.pagerAdapter.count - 1) {
                        // Registered callbacks take precedence; the activity is closed directly
                        // only when no callbacks are set.
                        val callbacks = fragment.callbacks
                        if (callbacks != null) {
                            callbacks.onWhatsNewFinished()
                        } else {
                            ActivityHelper.close(fragment.activity)
                        }
                    } else {
                        val viewPager = fragment.viewPager
                        val nextItem: Int = viewPager.currentItem + 1
                        // Passing true animates the scroll to the next page rather than jumping.
                        viewPager.setCurrentItem(nextItem, true)
                    }
                }
            }
            5 -> {
                val fragment = target as OrderOtpFragment
                // The event is tracked on every click, before the dialog is built and shown.
                AnalyticsTracker.track("OTP_POSSIBLE_WRONG_TELEPHONE_NUMBER")
                val title = fragment.getString(R.string.otp_error_dialog_missing_phonenumber_title)
                val body = fragment.getString(R.string.otp_error_dialog_missing_phonenumber_body)
                val callUs = fragment.getString(R.string.tools_contact_call_us)
                val ok = fragment.getString(R.string.common_action_ok)
                // Clicks on the dialog's buttons are routed to this handler, which is built for
                // the same fragment.
                val handler = MultiDialogClickHandler(9, fragment)

                val dialog = MessageDialogFragment.newInstanceWithButtons(title, body, callUs, ok, handler)
                dialog.showForActivity(fragment.activity, "otp_progress_dialog")
            }
            6 -> {
                val fragment = target as AddPaymentFragment
                // The not-null assertion throws NullPointerException when the binding holds no
                // bottom sheet view.
                val bottomSheet = fragment.binding.bottomSheet!!
                val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
                // Each require throws IllegalArgumentException with its message when the sheet is
                // not a child of a CoordinatorLayout or carries another behaviour; after each
                // check the smart cast gives typed access to behavior and then to setState.
                require(layoutParams is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
                val behavior = layoutParams.behavior
                require(behavior is SnappingBottomSheetBehavior<*>) { "The view is not associated with SnappingBottomSheetBehavior" }
                behavior.setState(5)
            }
            7 -> {
                val fragment = target as P27AddPaymentFragment
                // Its binding is private; hideSheet hides the same sheet through the same behaviour.
                fragment.hideSheet()
            }
            8 -> {
                val dateField = target as DateFieldView
                // With no listener attached the click does nothing, and the view does not clear
                // its own value here.
                dateField.listener?.onDateCleared()
            }
            9 -> {
                val fragment = target as PaymentFormFragment
                // Without a created task the click does nothing; with one, the callbacks hear of
                // the task and sender field first and of the finished form second, and both calls
                // are skipped when no callbacks are set.
                val task = fragment.presenter.task
                if (task != null) {
                    fragment.callbacks?.onTaskCreated(task, fragment.senderField)
                    fragment.callbacks?.onFinished()
                }
            }
            10 -> {
                val fragment = target as IdvLoggedInFragment
                // The fragment's action is run directly, on the thread that delivered the click.
                fragment.action.run()
            }
            11 -> {
                val bar = target as AlroLiaChatBar
                bar.submitMessage()
            }
            12 -> {
                val bar = target as AlroLiaEmailNotificationBar
                // Only an inactive notification gets the box checked; an active one is left alone,
                // so this click never unchecks it. The cast throws if the bound view is not a
                // CheckBox.
                if (!bar.isNotificationActive()) {
                    (bar.binding.emailNotificationCheckBox as CheckBox).isChecked = true
                }
            }
            13 -> {
                val fragment = target as SavingsAccountPickerFragment
                // passed is a pass flag: 1 means submit, and any failed check sets it to 0 after
                // showing a dialog.
                var passed = 1
                // The account is checked before the amount, so at most one error dialog appears
                // per click, and both dialogs share one tag.
                if (fragment.selectedAccount == null) {
                    val dialog = AlertDialogFragment.newInfoInstance(
                        fragment.getString(R.string.tools_savings_target_no_account_title),
                        fragment.getString(R.string.tools_savings_target_no_account_message),
                        null
                    )
                    DialogHelper.show(
                        dialog,
                        fragment.requireActivity(),
                        "CREATE_SAVINGS_GOAL_AMOUNT_ERROR",
                        null
                    )
                    passed = 0
                } else {
                    val text = fragment.binding.amountInput.text
                    // Empty text is tested first, so value is read only for non-empty input; a
                    // non-empty input whose value converts to 0 also fails.
                    if (text.isNullOrEmpty() || fragment.binding.amountInput.value.toLong() == 0L) {
                        val dialog = AlertDialogFragment.newInfoInstance(
                            fragment.getString(R.string.tools_savings_target_no_amount_title),
                            fragment.getString(R.string.tools_savings_target_no_amount_message),
                            null
                        )
                        DialogHelper.show(
                            dialog,
                            fragment.requireActivity(),
                            "CREATE_SAVINGS_GOAL_AMOUNT_ERROR",
                            null
                        )
                        passed = 0
                    }
                }
                if (passed != 0) {
                    fragment.submit(false)
                }
            }
            14 -> {
                val fragment = target as P27SavingsGoalAccountPickerFragment
                fragment.openAccountPicker()
            }
            15 -> {
                val hintView = target as HintView
                hintView.popupWindow?.dismiss()
            }
            16 -> {
                val fragment = target as CurrencyConverterFragment
                val activity = fragment.activity
                // The currency list opens in Browse mode with its title from resources, and the
                // enter transition is applied to the same activity right after the launch.
                FragmentLauncher.launch(
                    activity,
                    CurrencyListFragment.newInstance(CurrencyListFragment.Type.Browse),
                    fragment.getString(R.string.tools_currency_converter_list_title),
                    8
                )
                TransitionHelper.applyEnterTransition(fragment.activity)
            }
            17 -> {
                val fragment = target as ImportantDatesSettingsFragment
                // Each click flips the expanded flag and then redraws, so two clicks bring the
                // settings back to their starting state.
                fragment.isExpanded = !fragment.isExpanded
                fragment.refresh()
            }
            18 -> {
                val fragment = target as SavingsGoalFragment
                val viewModel = fragment.viewModel
                // All four checks run, so every empty field is flagged in one click rather than
                // only the first; blank name and date give two errors. The three casts throw on a
                // null text value, while the account is tested for null directly.
                val errors = buildList<ValidationError> {
                    if ((viewModel.goalName.value as CharSequence).isBlank()) {
                        add(ValidationError.NameField)
                    }
                    if ((viewModel.goalTarget.value as CharSequence).isBlank()) {
                        add(ValidationError.TargetField)
                    }
                    if ((viewModel.goalDate.value as CharSequence).isBlank()) {
                        add(ValidationError.DateField)
                    }
                    if (viewModel.goalAccount.value == null) {
                        add(ValidationError.OtherField)
                    }
                }

                // Each error is shown on its own input field; when the list is empty nothing
                // further happens in this branch.
                errors.forEach { validationError ->
                    if (validationError == ValidationError.NameField) {
                        fragment.binding.nameInput.showError(validationError.messageRes, true)
                    } else if (validationError == ValidationError.TargetField) {
                        fragment.binding.targetInput.showError(validationError.messageRes, true)
                    } else if (validationError == ValidationError.DateField) {
                        fragment.binding.dateInput.showError(validationError.messageRes, true)
                    } else if (validationError == ValidationError.OtherField) {
                        fragment.binding.accountInput.showError(validationError.messageRes, true)
                    }
                }
            }
            19 -> {
                val fragment = target as ManageSebIdsFragment
                fragment.handleClick()
            }
            20 -> {
                val fragment = target as SebIdOnboardingFragment
                val text = fragment.getString(R.string.url_youth_info)
                // The link comes from a string resource and opens through the openUrl extension on
                // the fragment's context.
                fragment.requireContext().openUrl(text)
            }
            21 -> {
                val fragment = target as ActivateSebIdFragment
                fragment.viewModel.onActivateClicked()
            }
            22 -> {
                val fragment = target as DashboardAccountSettingsFragment
                // While access is blocked only the message is shown, and the account's inclusion
                // stays unchanged.
                if (AccessGuard.isBlocked()) {
                    AccessGuard.showBlockedMessage(fragment.requireContext())
                } else {
                    // wasIncluded holds the state before toggling, so the new state is its
                    // opposite; an included account becomes excluded and is then saved.
                    fragment.wasIncluded = fragment.account.isIncluded()
                    fragment.updateIncluded(!fragment.wasIncluded)
                    fragment.saveAccount(fragment.account)
                }
            }
            23 -> {
                val fragment = target as DashboardSettingsFragment
                fragment.handleClick()
            }
            24 -> {
                val fragment = target as P27DashboardAccountSettingsFragment
                if (AccessGuard.isBlocked()) {
                    AccessGuard.showBlockedMessage(fragment.requireContext())
                } else {
                    fragment.wasIncluded = fragment.account.isIncluded()
                    fragment.updateIncluded(!fragment.wasIncluded)
                    fragment.saveAccount(fragment.account)
                    // The same toggle as kind 22 runs first; after it both the transaction cache
                    // and the pending transaction cache of the use case are emptied.
                    val useCase = fragment.clearAccountTransactionsUseCase
                    useCase.transactionCache.clear()
                    useCase.pendingTransactionCache.clear()
                }
            }
            25 -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
            26 -> {
                val fragment = target as ExtraInstalmentsWebFragment
                // The completion event is tracked with an empty property map before the activity
                // closes.
                trackEvent(fragment.tracker, "AMORTISATION_COMPLETED", emptyMap())
                ActivityHelper.close(fragment.activity)
            }
            27 -> {
                val motionLayout = target as MotionLayout
                // Moves the layout to the state with id expanded, animated by the layout's own
                // transition.
                motionLayout.transitionToState(R.id.expanded)
            }
            28 -> {
                val fragment = target as PromptFragment
                // The listener is never set, so reading it throws
                fragment.listener
            }
            else -> {
                val fragment = target as QuickTransferFragment
                val accountFrom = fragment.fromAccount
                val accountTo = fragment.toAccount
                // Swapping needs each account to be allowed in the other's role
                if ((accountFrom == null || accountFrom.isAllowedAsRecipient) &&
                    (accountTo == null || accountTo.isAllowedAsSender)
                ) {
                    // A null account passes the check on either side, so swapping with one side
                    // empty moves the other account across; from A with an empty to side becomes
                    // an empty from side with A as the recipient.
                    fragment.selectToAccount(accountFrom)
                    fragment.selectFromAccount(accountTo)

                    // The rotation alternates between 0 and 180 degrees depending on isSwapped,
                    // over 150 ms. TaskRunnable(1, fragment) runs when the animation begins.
                    fragment.binding!!.swapButton.animate().rotation(if (fragment.isSwapped) 0f else 180f).setDuration(150L).withStartAction(TaskRunnable(1, fragment)).start()
                } else {
                    // A refused swap leaves both accounts unchanged and shows the error through
                    // the fragment's showDialog.
                    val builder = MaterialAlertDialogBuilder(fragment.requireContext(), R.style.Theme_Dialog_Alert)
                    builder.setTitle(R.string.quick_transfer_not_allowed_error_title)
                    builder.setMessage(R.string.quick_transfer_not_allowed_error_body)
                    builder.setPositiveButton(R.string.common_action_ok, null)
                    fragment.showDialog(builder.create(), null)
                }
            }
        }
    }
}
