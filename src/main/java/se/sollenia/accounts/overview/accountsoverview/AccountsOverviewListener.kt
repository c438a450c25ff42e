/*
 * Handles the user actions raised by the P27 accounts overview list: taps on rows, one-liner
 * cards, primary actions, summary sections and inline messages. Many handlers only forward to the
 * presenter of the fragment this listener was built with. Others build a dialog, bottom sheet or
 * new screen and show it on that fragment's activity. The class holds no state of its own. It
 * reads and writes shared state only through the fragment, such as the reload flag and the
 * progress dialog, so handlers that call requireContext or requireActivity need the fragment to be
 * attached.
 */
package se.sollenia.accounts.overview.accountsoverview

import me.AccountItemAction
import android.content.Context
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.lorvevia.navigation.BottomNavDestination
import app.lorvevia.navigation.BuntNavigator
import app.cards.CardListAdapter
import app.cards.OneLinerAdapter
import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers
import ui.dialog.DemoDialogFragment
import ui.dialog.StyledDialogFragment
import dialogutils.DialogExtensions
import app.extensions.LockableDialogHelper
import extensions.getDependencyContainer
import extensions.withArguments
import kotlinx.coroutines.launch
import androidx.appcompat.app.AlertDialog
import navigation.showFragment
import se.sollenia.accounts.details.creditcard.details.CreditCardDetailsFragment
import se.sollenia.accounts.overview.ActionDialogCancelListener
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter
import se.sollenia.accounts.overview.p27.adapter.P27AccountsAdapter.AccountsAdapterListener
import se.sollenia.accounts.overview.p27.adapter.listitems.SecondaryAction
import se.sollenia.accounts.overview.viewholder.items.AccountsSummationViewHolder.Type
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.QuickTransferAnalytics
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter.Item.PrimaryAction
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageDialogFragment
import se.sollenia.core.app.kyc.KycWebFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.alrolia.allthreads.AlroLiaThreadsFragment
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountListItem
import se.sollenia.core.app.ui.SummationCardInfoBottomSheet
import se.sollenia.core.app.ui.SummationCardInfoBottomSheet.BottomSheetData
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.liquiditydiagram.LiquidityDiagramFragment
import se.sollenia.liquiditydiagram.LiquidityDiagramScreen
import se.sollenia.quicktransfer.accounts.QuickTransferDialogFragment
import se.sollenia.ungdom.R

/**
 * Listener for P27 accounts overview.
 */
class AccountsOverviewListener(private val fragment: P27AccountsOverviewFragment) : AccountsAdapterListener {
    /**
     * Details, Secondary and Payment actions go to the presenter. Any other action kind, such as a
     * pile, is ignored here.
     */
    override fun onAccountSelected(action: AccountItemAction) {
        if (action is AccountItemAction.CreditCard) {
            // If it's a creditcard display "details"
            val detailsFragment: Fragment = CreditCardDetailsFragment.newInstance(action.creditcard, null)
            fragment.activity.showFragment(detailsFragment, "Credit card details")
        } else if (action is AccountItemAction.Details || action is AccountItemAction.Secondary ||
            action is AccountItemAction.Payment
        ) {
            fragment.presenter.showDetails(action)
        }
    }

    /**
     * Shows the account's action menu as a side effect and returns true on every path. Credit
     * cards skip the menu. Otherwise the rows are: the account's image action labels, a create or
     * change savings-target entry if the account can have one, share by SMS, copy account number,
     * and cancel last. For example, an account with a target and two image labels gets six rows,
     * with cancel at index 5.
     */
    override fun isPileAllowed(action: AccountItemAction): Boolean {
        if (action is AccountItemAction.CreditCard) {
            return true
        }

        // The extra may be null. It is null-checked before the savings-target test and handed to
        // the click listener unchanged.
        val accountExtra = BaseApplication.getAccountExtra(action.id)
        val arrayList = AccountExtra.imageActionLabels(fragment.context, accountExtra)
        // Whether the entry reads change or create depends on whether the stored extra already has
        // a target. A null extra counts as having none.
        if (action.canHaveSavingsTarget()) {
            if (accountExtra != null && accountExtra.hasSavingsTarget()) {
                arrayList.add(fragment.requireContext().getString(R.string.accounts_list_item_action_change_savings_target))
            } else {
                arrayList.add(fragment.requireContext().getString(R.string.accounts_list_item_action_create_savings_target))
            }
        }
        arrayList.add(fragment.requireContext().getString(R.string.accounts_list_item_action_share_account_sms))
        arrayList.add(fragment.requireContext().getString(R.string.accounts_list_item_action_copy_account_number))
        if (arrayList.size > 0) {
            // The click handler and the cancel handler get one shared image listener, so both
            // report back to the same fragment.
            val imageChangeListener = AccountImageChangeListener(fragment)
            arrayList.add(fragment.requireContext().getString(R.string.common_action_cancel))
            // The click listener receives the same list the dialog displays, so its entries line
            // up index for index with the rows. Inserting or reordering labels above changes what
            // each index means to it.
            val listener = AccountActionClickListener(arrayList, fragment, accountExtra, imageChangeListener, action, this)
            val context = ActionDialogCancelListener(1, imageChangeListener)
            val builder = AlertDialog.Builder(fragment.requireContext(), R.style.Theme_Dialog_Alert)
            builder.setItems(arrayList.toTypedArray(), listener)
            builder.setOnCancelListener(context)
            fragment.showDialog(builder.create(), null)
        }
        return true
    }

    override fun onDismiss(message: InlineMessage) {
        fragment.presenter.hideInlineMessage()
    }

    override fun onPileDropped(pileII: AccountItemAction.Pile) {
        fragment.presenter.onPileDropped(pileII, true)
    }

    override fun onAnimationsFinished() {
        fragment.presenter.onAnimationsFinished()
    }

    /**
     * Closing a card needs no action on this screen.
     */
    override fun onCardClose(item: CardListAdapter.CardItem) {}

    /** The card on a cash account's row opens the card list. */
    override fun onCardClicked(account: AccountItemAction) = fragment.presenter.openCards()

    /**
     * activity is null when the fragment is detached. In that case the credentials flow is simply
     * not started, instead of throwing as the requireActivity calls elsewhere would.
     */
    override fun onUpdateCredentialsClick() {
        val activity: FragmentActivity? = fragment.activity
        if (activity != null) {
            getDependencyContainer(fragment).credentialsUpdater().launch(activity)
        }
    }

    /**
     * This goes to the fragment's separate update presenter, not the main presenter, with the
     * fixed source string "section-header".
     */
    override fun onProviderUpdateRequested(provider: ConnectedTinkProvider) {
        fragment.updatePresenter.showUpdateResult(provider, false, "section-header")
    }

    /**
     * Dispatches on the one-liner's subtype. Subtypes not matched below do nothing.
     */
    override fun onItemClick(item: OneLinerAdapter.OneLinerItem) {
        if (item is AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.Kyc) {
            val newInstance = KycWebFragment.newInstance(
                null, false,
                false
            )
            fragment.activity.showFragment(newInstance, fragment.requireContext().getString(R.string.kyc_info_title))
        } else if (item is AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.P27SavingsGoal) {
            // A savings-goal item without an account returns without opening anything.
            val p27Account = (item as AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.P27SavingsGoal).account
                ?: return
            // ISK deposit accounts get the flag true and the kind "merged-account". Every other
            // product type gets false and "account", so an ordinary savings account opens the
            // editor as "account".
            val newInstance = P27SavingsEditorFragment.newInstance(
                P27SavingsGoalAccountListItem(
                    TinkifiedAccount.Id.Account(p27Account.accountId), p27Account.name, p27Account.accountNumber,
                    p27Account.balance, p27Account.availableBalance,
                    p27Account.productType == P27Account.ProductType.ISK_DEPOSIT_ACCOUNT,
                    if (p27Account.productType == P27Account.ProductType.ISK_DEPOSIT_ACCOUNT) "merged-account" else "account"
                )
            )
            fragment.activity.showFragment(newInstance, p27Account.name)
        } else if (item is AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.Nps) {
            // The feedback dialog is assembled by hand. The answer-now text goes under
            // "arg_positive" and never-ask-again under "arg_negative", so answer-now is the
            // dialog's positive choice.
            val npsItem = item as AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.Nps
            val context: Context = fragment.requireContext()
            val title = context.getString(R.string.nps_dialog_title)
            val message = context.getString(R.string.nps_dialog_msg)
            val neutral = context.getString(R.string.nps_dialog_answer_now)
            val negative = context.getString(R.string.nps_dialog_never_ask_again)
            val betterTitle = StyledDialogFragment()
            val arguments = Bundle()
            if (title != null) {
                arguments.putString("arg_title", title)
            }
            if (message != null) {
                arguments.putString("arg_message", message)
            }
            if (neutral != null) {
                arguments.putString("arg_positive", neutral)
            }
            if (negative != null) {
                arguments.putString("arg_negative", negative)
            }
            arguments.putInt("arg_image", R.drawable.ic_dialog_header_give_feedback)
            betterTitle.arguments = arguments
            // The callback is given the dialog itself and the item's npsUrl. That URL is the only
            // item data the dialog flow receives.
            betterTitle.listener = NpsDialogCallback(fragment, betterTitle, npsItem.npsUrl)
            val supportFragmentManager = fragment.requireActivity().supportFragmentManager
            betterTitle.show(supportFragmentManager, null)
        } else if (item is AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.SetupPushNotifications) {
            // Both calls use the host activity. The permission request is issued before push
            // setup.
            val pushMessagingManager = fragment.pushMessagingManager
            pushMessagingManager.requestNotificationPermission(fragment.requireActivity())
            pushMessagingManager.setupPushNotifications(fragment.requireActivity())
        } else if (item is AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.SetupNewPushNotifications) {
            throw NullPointerException()
        } else if (item is AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.UnreadAlroLia) {
            val item = item as AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.UnreadAlroLia
            // The count is bucketed: one or fewer unread reports "1", and anything above, such as
            // 3, reports "1+".
            AnalyticsTracker.trackEvent("MESSAGE_NEW_SNACKBAR_TAPPED", "new message snackbar tapped",
                ComparisonAndMapHelpers.propertiesOf(Pair("count",
                    if (item.unreadCount > 1) "1+" else "1"))
            )
            val activity = fragment.activity
            // Only a BuntNavigator activity switches to the contact tab. Any other activity goes
            // straight on to showing the threads.
            if (activity is BuntNavigator) {
                activity.navigateTo(BottomNavDestination.ContactTab.INSTANCE)
            }
            val threadsFragment = AlroLiaThreadsFragment()
            // The tab switch has taken this screen off its activity: the activity shows the threads.
            activity.showFragment(threadsFragment, activity?.getString(R.string.tools_contact_messages_title))
        } else if (item is AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.DigitalAgreementProcess) {
            val pairs = arrayOf(Pair("content", "dap"))
            // Tracked only once per key
            val trackingKey = "ONELINER_TAPPED" + "-dap"
            // The key is checked and added before the event is sent, so a second tap finds it and
            // sends nothing.
            val trackedEvents = AnalyticsTracker.trackedEvents
            if (!trackedEvents.contains(trackingKey)) {
                trackedEvents.add(trackingKey)
                AnalyticsTracker.trackEvent("ONELINER_TAPPED", "dap", mapOf(*pairs))
            }

            // The progress dialog is shown before the coroutine starts. It is stored on the
            // fragment so it can still be reached after this method has returned.
            val dialog = DemoDialogFragment.ProgressDialogFactory.create(fragment.getString(R.string.dap_mfe_progress_dialog), false, false)
            dialog.showDialog(fragment.activity, fragment.parentFragmentManager, "progressdialog")
            fragment.progressDialog = dialog

            // Launched in the view lifecycle scope, so the work is cancelled if the fragment's
            // view is destroyed before openDigitalAgreementProcess finishes.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.openDigitalAgreementProcess()
            }
        }
    }

    override fun onActionClick(action: PrimaryAction, button: Button?) {
        when (action.type) {
            PrimaryActionsAdapter.Item.PrimaryAction.Type.NEW_PAYMENT -> {
                val app = fragment.app
                // A new payment opens only when the feature is enabled and a button was passed.
                // The button and its id are handed on to the navigator.
                if (app.isNewPaymentEnabled() && button != null) {
                    // Requires the host activity to be a BuntNavigator. Unlike the is-check used
                    // for unread messages, this cast fails otherwise.
                    val buntNavigator = fragment.requireActivity() as BuntNavigator
                    buntNavigator.openNewPayment(button, button.id, false)
                }
            }
            PrimaryActionsAdapter.Item.PrimaryAction.Type.QUICK_TRANSFER -> {
                val initMethod = QuickTransferAnalytics.InitMethod.PRIMARY_ACTION
                // The quick transfer dialog opens with no preset from account, to account or
                // amount. Only the init method is set, marking it as started from a primary
                // action, and the fragment receives its results as listener.
                val instance = QuickTransferDialogFragment()
                val arguments = Bundle()
                arguments.putParcelable("FROM_ACCOUNT", null)
                arguments.putParcelable("TO_ACCOUNT", null)
                arguments.putSerializable("AMOUNT", null)
                arguments.putSerializable("INIT_METHOD", initMethod)
                instance.arguments = arguments
                instance.listener = fragment
                DialogExtensions.show(instance, fragment.requireActivity(), "TAG_QUICK_TRANSFER_DIALOG", null)
            }
            PrimaryActionsAdapter.Item.PrimaryAction.Type.LIQUIDITY_DIAGRAM -> {
                openLiquidityDiagram()
            }
            else -> {}
        }
    }

    /**
     * Opens the liquidity diagram on the host activity. It passes a LiquidityDiagramScreen built
     * with null under the "screen-key" argument, and requireActivity throws if the fragment is
     * detached.
     */
    fun openLiquidityDiagram() {
        val activity = fragment.requireActivity()
        val screen = LiquidityDiagramScreen(null)
        val diagramFragment = LiquidityDiagramFragment()
        diagramFragment.withArguments(Pair("screen-key", screen))
        activity.showFragment(diagramFragment)
    }

    override fun onAddAccountClick() {
        fragment.presenter.reload(true)
    }

    override fun onRetryClick() {
        // The flag stops repeated retry taps from starting more reloads. Only the first tap
        // reloads while isReloadRequested stays true, and nothing in this class clears it.
        if (!fragment.isReloadRequested) {
            fragment.presenter.reload(true)
            fragment.isReloadRequested = true
        }
    }

    override fun onSecondaryActionClick(action: SecondaryAction) {
        throw NullPointerException()
    }

    override fun onSectionClick(type: Type) {
        when (type) {
            // Both summation choices take the same path: the preference first records that a type
            // was chosen, then the presenter is notified. Which of the two types was tapped is not
            // passed on here.
            Type.SHOW_BALANCE -> {
                fragment.sebPreferences.markSummationTypeChosen(fragment.resources)
                fragment.presenter.onSummationTypeChanged()
            }

            Type.SHOW_AVAILABLE_AMOUNT -> {
                fragment.sebPreferences.markSummationTypeChosen(fragment.resources)
                fragment.presenter.onSummationTypeChanged()
            }

            Type.UPDATE_PROVIDERS -> fragment.presenter.updateProviders()
            // The sheet lists available balance first and then available amount, each as a title
            // and body pair, under the main overview title and body.
            Type.ABOUT_THIS_SUM -> {
                val sheetData = arrayListOf(
                    BottomSheetData(
                        fragment.getString(R.string.account_info_sheet_available_balance_title),
                        fragment.getString(R.string.account_info_sheet_available_balance_body_overview_pri)
                    ),
                    BottomSheetData(
                        fragment.getString(R.string.account_info_sheet_available_amount_title),
                        fragment.getString(R.string.account_info_sheet_available_amount_body_overview_pri)
                    )
                )
                // It is shown on the child fragment manager, so it belongs to this fragment rather
                // than the activity.
                SummationCardInfoBottomSheet.show(
                    fragment.childFragmentManager,
                    fragment.getString(R.string.account_info_sheet_main_title),
                    fragment.getString(R.string.account_info_sheet_main_body),
                    sheetData
                )
            }

            else -> {}
        }
    }

    override fun onLinkClick(message: InlineMessage) {
        // The message opens in a lockable dialog on the activity's fragment manager under the tag
        // "inline_message".
        val dialogFragment = InlineMessageDialogFragment.newInstance(message)
        LockableDialogHelper.showLockableDialog(dialogFragment, fragment.requireActivity(), fragment.requireActivity().supportFragmentManager, "inline_message")
    }
}
