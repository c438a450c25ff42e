/*
 * Handles the savings overview list's callbacks for SavingsOverviewFragment, which it uses for
 * presenters, the adapter, preferences and context, and to launch the dialogs, sheets and screens
 * it opens. Account long-presses build a list of menu labels and show them in an alert dialog
 * whose clicks go to AccountImageDialogListener. Quick-link actions log an analytics event and
 * open a transfer dialog, the provider screen or a web page. Account taps pick a details screen by
 * account type. The handler keeps no state of its own beyond the fragment, so each call works from
 * the item it is given and the fragment's current state. Calls that use requireActivity or
 * requireContext throw when the fragment is not attached.
 */
package se.sollenia.savings.overview

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import app.util.DemoMode
import common.DialogLauncher
import common.Features
import common.SheetLauncher
import dialogs.AlertDialogBuilder
import ext.getComponent
import ext.withArguments
import listitems.ListItems
import navigation.openFragment
import se.sollenia.accounts.details.account.p27.P27AccountDetailsFragment
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.QuickTransferAnalytics
import se.sollenia.analytics.trackers.TradingAnalytics
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageDialogFragment
import se.sollenia.core.app.aggregation.list.ManageProvidersActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.tools.p27.P27SavingsGoalMapper
import se.sollenia.core.app.ui.SummationCardInfoBottomSheet
import se.sollenia.core.app.util.accountimage.AccountImageDialogListener
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.savings.DepositAccount
import se.sollenia.lib.domain.model.savings.IskSavingsAccount
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.ExternalInvestmentAccount
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.IkpSekAccount
import se.sollenia.model.mas.adapter.account.MasSavingsAccount
import se.sollenia.model.mas.adapter.account.MasSavingsAccountFund
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.quicktransfer.QuickTransferDialogFragment
import se.sollenia.quicktransfer.accounts.P27QuickTransferDialogFragment
import se.sollenia.savings.details.SavingsDetailsFragment
import se.sollenia.savings.details.external.ExternalSavingsDetailsFragment
import se.sollenia.savings.details.isk.IskSavingsDetailsFragment
import se.sollenia.savings.details.isk.p27.P27IskSavingsDetailsFragment
import se.sollenia.savings.overview.adapters.OverviewAdapter
import se.sollenia.savings.overview.adapters.OverviewItems
import se.sollenia.savings.overview.mvp.OverviewAction
import se.sollenia.savings.ui.SavingsWebFragment
import se.sollenia.ungdom.R
import app.ui.widgets.CancelDialogListener

class OverviewActionHandler(private val fragment: SavingsOverviewFragment) :
        OverviewAdapter.OverviewAdapterListener {

    /**
     * Forwards the provider to the update presenter with false and the "section-header" location
     * from LOCATION.
     */
    override fun updateProvider(provider: ConnectedTinkProvider) {
        fragment.updatePresenter.showUpdateResult(provider, false, LOCATION)
    }

    /**
     * Returns false only when the entry has no extra; custody accounts and any built menu return
     * true.
     */
    override fun showAccountMenu(item: OverviewItems.Item.AccountItem): Boolean {
        val accountEntry = item.entry
        val seb = accountEntry.sebAccount
        // No actions for custody account for now
        if (seb is CustodyAccount) return true
        // entry.extra is only tested for presence here; the menu below uses the extra fetched from
        // BaseApplication, which may be null and is null-checked before the savings-target choice.
        if (accountEntry.extra == null) {
            return false
        }

        val extra = BaseApplication.getAccountExtra(seb)
        val actions: MutableList<String?>

        // The menu starts with the image labels for this account; the same list, in this order,
        // goes to both the dialog rows and AccountImageDialogListener, so row positions and list
        // indices match.
        actions = AccountExtra.imageActionLabels(fragment.context, extra)

        // Only MAS2 accounts get a savings-target entry: "change" when the extra reports a target,
        // otherwise "create", which is also chosen when the extra is null.
        if (seb.isMas2) { /*Detect if we have a savings target for this account */

            if (extra != null && extra.hasSavingsTarget())
                actions += fragment.getString(R.string.accounts_list_item_action_change_savings_target)
            else
                actions += fragment.getString(R.string.accounts_list_item_action_create_savings_target)
        }

        /*
         * Sharing the account doesn't make sense for MAS savings accounts
         */
        if (seb !is MasSavingsAccount)
            actions += fragment.getString(R.string.accounts_list_item_action_share_account_sms)
        // MAS savings accounts get the copy-insurance-number label unless they are fund accounts
        // flagged as IPS products; those, like all non-MAS accounts, get copy-account-number. For
        // example, a MasSavingsAccountFund with isIpsProduct true gets the account-number label.
        if (seb is MasSavingsAccount && (seb !is MasSavingsAccountFund || !seb.isIpsProduct))
            actions += fragment.getString(R.string.savings_list_item_action_copy_insurance_number)
        else
            actions += fragment.getString(R.string.accounts_list_item_action_copy_account_number)

        if (actions.size <= 0) {
            return true
        }
        // The callback refreshes the list and tracks the image change once a new image source is
        // ready; the item listener and the cancel listener share it.
        val itemCallback = AccountImageCallback(fragment, accountEntry)
        // Cancel is appended last, so it is the bottom row and the last index in the list handed
        // to the listener.
        actions += fragment.getString(R.string.common_action_cancel)
        val itemListener = AccountImageDialogListener(
                fragment, extra, itemCallback, accountEntry, seb, actions
        )
        val alertDialog = AlertDialogBuilder(fragment.requireContext(), R.style.Theme_Dialog_Alert).apply {
            setItems(actions.toTypedArray(), itemListener)
            // Cancelling the dialog is routed through CancelDialogListener with code 3 and the
            // same callback.
            setOnCancelListener(CancelDialogListener(3, itemCallback))
        }.create()
        fragment.showAlertDialog(alertDialog, null)
        return true
    }

    /**
     * Dispatches on the action's subtype; an action of any other type does nothing.
     */
    override fun onOverviewAction(item: OverviewItems.Item.ActionItem<OverviewAction>) {
        val action = item.value
        when {
            action is OverviewAction.NewTransfer -> {
                // With P27 enabled, the P27 quick-transfer dialog is used; both branches log the
                // same "new_transfer" event and pass identical arguments.
                if (Features.of(fragment).isP27Enabled()) {
                    AnalyticsTrackers.AnalyticsTracker.trackEvent(
                            "Interaction",
                            "quick_link",
                            mapOf(
                                    "interaction_category" to "savings_overview",
                                    "interaction_label" to "new_transfer"
                            )
                    )
                    val dialog = P27QuickTransferDialogFragment()
                    // No source account, target account or amount is preset; INIT_METHOD records
                    // that the transfer was started from a secondary action.
                    dialog.arguments = Bundle().apply {
                        putParcelable("FROM_ACCOUNT", null)
                        putParcelable("TO_ACCOUNT", null)
                        putSerializable("AMOUNT", null)
                        putSerializable("INIT_METHOD", QuickTransferAnalytics.InitMethod.SECONDARY_ACTION)
                    }
                    // The fragment is set as the dialog's listener, so it must implement that
                    // dialog's listener type.
                    dialog.listener = fragment
                    // Shown under QUICK_TRANSFER_DIALOG_FRAGMENT_TAG, the same tag in both
                    // branches.
                    DialogLauncher.show(
                            dialog,
                            fragment.requireActivity(),
                            QUICK_TRANSFER_DIALOG_FRAGMENT_TAG, null
                    )
                } else {
                    AnalyticsTrackers.AnalyticsTracker.trackEvent(
                            "Interaction",
                            "quick_link",
                            mapOf(
                                    "interaction_category" to "savings_overview",
                                    "interaction_label" to "new_transfer"
                            )
                    )
                    val dialog = QuickTransferDialogFragment()
                    dialog.arguments = Bundle().apply {
                        putParcelable("FROM_ACCOUNT", null)
                        putParcelable("TO_ACCOUNT", null)
                        putSerializable("AMOUNT", null)
                        putSerializable("INIT_METHOD", QuickTransferAnalytics.InitMethod.SECONDARY_ACTION)
                    }
                    dialog.listener = fragment
                    DialogLauncher.show(
                            dialog,
                            fragment.requireActivity(),
                            QUICK_TRANSFER_DIALOG_FRAGMENT_TAG, null
                    )
                }
            }
            action is OverviewAction.ManageOtherBanks -> {
                AnalyticsTrackers.AnalyticsTracker.trackEvent(
                        "Interaction",
                        "quick_link",
                        mapOf(
                                "interaction_category" to "savings_overview",
                                "interaction_label" to "manage_your_other_banks"
                        )
                )
                // Opens the provider management screen as a separate activity, with no extra
                // options bundle.
                fragment.startActivity(
                        Intent(fragment.context, ManageProvidersActivity::class.java), null
                )
            }
            action is OverviewAction.OpenIsk -> {
                // In demo mode no page opens and no event is tracked; the fragment's
                // showUpdateComplete is called and the method returns.
                if (DemoMode.isDemoMode()) {
                    fragment.showUpdateComplete()
                    return
                }
                AnalyticsTrackers.AnalyticsTracker.trackEvent(
                        "Interaction",
                        "quick_link",
                        mapOf(
                                "interaction_category" to "savings_overview",
                                "interaction_label" to "open_an_isk_account"
                        )
                )
                // Opens the URL carried by the action in a SavingsWebFragment, with the string
                // resource as the screen's title argument; false, 0 and 28 are passed the same way
                // at every openFragment call in this class.
                openFragment(
                        fragment.requireActivity(),
                        SavingsWebFragment.newInstance(action.url),
                        fragment.getString(R.string.secondary_action_open_isk),
                        false,
                        0,
                        28
                )
            }
            // Same flow as OpenIsk: demo mode returns early, otherwise the event is tracked and
            // the action's URL opens under the monthly-savings title.
            action is OverviewAction.StartMonthlySavings -> {
                if (DemoMode.isDemoMode()) {
                    fragment.showUpdateComplete()
                    return
                }
                AnalyticsTrackers.AnalyticsTracker.trackEvent(
                        "Interaction",
                        "quick_link",
                        mapOf(
                                "interaction_category" to "savings_overview",
                                "interaction_label" to "start_monthly_savings"
                        )
                )
                openFragment(
                        fragment.requireActivity(),
                        SavingsWebFragment.newInstance(action.url),
                        fragment.getString(R.string.secondary_action_monthly_savings),
                        false,
                        0,
                        28
                )
            }
            // Unlike the other web actions, moving a pension logs no analytics event before
            // opening its page.
            action is OverviewAction.MovePension -> {
                if (DemoMode.isDemoMode()) {
                    fragment.showUpdateComplete()
                    return
                }
                openFragment(
                        fragment.requireActivity(),
                        SavingsWebFragment.newInstance(action.url),
                        fragment.getString(R.string.secondary_action_move_pension),
                        false,
                        0,
                        28
                )
            }
        }
    }

    /**
     * Delegates to the main presenter, while showInlineMessageSheet below opens a bottom sheet
     * itself.
     */
    override fun showInlineMessage(message: InlineMessage) {
        fragment.presenter.show(message)
    }

    /**
     * Only goal rows react to clicks; any other item is ignored.
     */
    override fun onSavingsItemClick(item: ListItems.Item) {
        if (item is OverviewAdapter.Items.SavingsItem.AccountRow.GoalItem) {
            val account = item.account
            // With P27 enabled, the editor gets the account mapped to a list item by
            // P27SavingsGoalMapper; otherwise SavingsTargetFragment gets the account itself.
            // Either way the account id becomes the fragment tag.
            val editor = if (Features.of(fragment).isP27Enabled()) {
                P27SavingsEditorFragment.newInstance(P27SavingsGoalMapper.toListItem(account))
            } else {
                SavingsTargetFragment.newInstance(account)
            }
            openFragment(fragment.activity, editor, account.accountId, false, 0, 28)
        }
    }

    override fun showSummationInfo() {
        // Reading the lateinit preferences fails early when they are not injected yet
        fragment.preferences
        SummationCardInfoBottomSheet.show(
                fragment.childFragmentManager,
                fragment.getString(R.string.savings_overview_summation_info_sheet_title),
                fragment.getString(R.string.savings_overview_summation_info_sheet_body)
        )
    }

    /**
     * Only actions with a non-null String id do anything, and only the two trade types open the
     * trade flow, as a fund or as a security, with the id as the trade target and the savings
     * overview as origin.
     */
    override fun onActionClick(action: PrimaryActionsAdapter.Item.PrimaryAction, button: Button?) {
        val fragment = this.fragment
        // A null id returns at once; an id of any type other than String matches no branch and
        // nothing happens.
        when (val targetId = action.id ?: return) {
            is String -> {
                when (action.type) {
                    PrimaryActionsAdapter.Item.PrimaryAction.Type.TRADE_FUNDS -> {
                        val tradeComponent = fragment.getComponent().tradeNavigator
                        tradeComponent.openTrade(
                                fragment.requireActivity(),
                                targetId,
                                TradingAnalytics.Origin.SAVINGS_OVERVIEW,
                                TradingAnalytics.Type.FUND
                        )
                    }
                    PrimaryActionsAdapter.Item.PrimaryAction.Type.TRADE_SECURITIES -> {
                        val tradeComponent = fragment.getComponent().tradeNavigator
                        tradeComponent.openTrade(
                                fragment.requireActivity(),
                                targetId,
                                TradingAnalytics.Origin.SAVINGS_OVERVIEW,
                                TradingAnalytics.Type.SECURITY
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * IKP SEK accounts go to their own navigator; every other account opens a details fragment
     * chosen by type, all under the account-pager tag. The when checks types in order and the
     * first match wins, so an account that fits several branches gets the earliest.
     */
    override fun openAccountDetails(item: OverviewItems.Item.AccountItem) {
        val entry = item.entry
        val account = entry.sebAccount
        if (account is IkpSekAccount) {
            fragment.getComponent().ikpNavigator.open(fragment.requireActivity(), account, false)
        } else {
            openFragment(
                    fragment.activity,
                    when (account) {
                        is DepositAccount -> {
                            // Deposit accounts must carry a Tink account here; if tinkAccount is
                            // null, the !! throws a NullPointerException before any screen opens.
                            P27AccountDetailsFragment.newInstance(
                                    TinkifiedAccount.Id.Account(account.tinkAccount!!.id)
                            )
                        }
                        is MergedSavingsAccount -> {
                            IskSavingsDetailsFragment().apply {
                                // Each details fragment receives the account as its "account"
                                // argument.
                                withArguments("account" to account)
                            }
                        }
                        is IskSavingsAccount -> {
                            P27IskSavingsDetailsFragment().apply {
                                withArguments("account" to account)
                            }
                        }
                        is ExternalInvestmentAccount -> {
                            ExternalSavingsDetailsFragment().apply {
                                withArguments("account" to account)
                            }
                        }
                        else -> {
                            // Any account not matched above falls back to the general savings
                            // details screen.
                            SavingsDetailsFragment().apply {
                                withArguments("account" to account)
                            }
                        }
                    },
                    fragment.requireContext().getString(R.string.fragment_tag_account_pager),
                    false,
                    0,
                    28
            )
        }
    }

    override fun showInlineMessageSheet(message: InlineMessage) {
        val inlineMessageDialogFragment = InlineMessageDialogFragment.newInstance(message)
        val activity = fragment.requireActivity()
        // The sheet uses the activity's fragment manager, not the fragment's child manager, and is
        // tagged "inline_message".
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        SheetLauncher.show(inlineMessageDialogFragment, activity, fragmentManager, "inline_message")
    }

    companion object {
        /**
         * Location tag passed along with provider update results in updateProvider.
         */
        private const val LOCATION = "section-header"
        private const val QUICK_TRANSFER_DIALOG_FRAGMENT_TAG = "TAG_QUICK_TRANSFER_DIALOG"
    }
}
