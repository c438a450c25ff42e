/*
 * Turns taps, long presses and dismissals from the accounts overview list into actions: presenter
 * calls on the hosting P27AccountsOverviewFragment, dialogs and bottom sheets, screen navigation
 * and analytics events. The listener keeps no state of its own. Everything it reads or changes
 * lives on the fragment it is given, including the presenter, preferences, session and offline
 * flag. Several handlers call requireContext or requireActivity, so they throw if the fragment is
 * detached when the event arrives. The long-press path builds a list of menu labels, and the
 * item-click and cancel handlers it wires up share one dismiss object for that account.
 */
package se.sollenia.accounts.overview

import android.os.Bundle
import android.widget.Button
import dialogs.AlertDialogBuilder
import app.cards.CardListAdapter
import app.cards.OneLinerAdapter
import app.core.EnvironmentInfo
import ui.dialog.StyledDialogFragment
import se.sollenia.accounts.overview.accountsoverview.NpsDialogCallback
import app.extensions.LockableDialogHelper
import app.extensions.LockableDialogShower
import ktx.hostHelper
import ktx.withArguments
import logging.DigitalAgreementProcessLogger
import app.lorvevia.navigation.BottomNavDestination
import app.lorvevia.navigation.BuntNavigator as FeatureController
import routing.FragmentRouter
import app.util.ErrorDialogs
import se.sollenia.accounts.details.account.AccountDetailsFragment
import se.sollenia.accounts.details.creditcard.details.CreditCardDetailsFragment
import se.sollenia.accounts.overview.accountsoverview.P27AccountsOverviewFragment
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.DigitalAgreementProcess as DigitalAgreementProcessItem
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.Kyc as KycItem
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.Nps as NpsItem
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.SavingsGoal as SavingsGoalItem
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.SetupNewPushNotifications as SetupNewPushNotificationsItem
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.SetupPushNotifications as SetupPushNotificationsItem
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter.AdapterItem.OneLinerSection.Item.UnreadAlroLia as UnreadAlroLiaItem
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountListItem
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountListItem.SecondaryAction
import se.sollenia.accounts.overview.viewholder.items.AccountsSummationViewHolder
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.DigitalAgreementProcessAnalytics
import se.sollenia.analytics.trackers.LiquidityDiagramAnalytics
import se.sollenia.analytics.trackers.QuickTransferAnalytics
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter.Item.PrimaryAction
import se.sollenia.common.ui.extensions.isUpdatedAfter
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageDialogFragment
import se.sollenia.core.app.kyc.KycWebFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.alrolia.allthreads.AlroLiaThreadsFragment
import se.sollenia.core.app.ui.SummationCardInfoBottomSheet
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.ExternalAccount
import se.sollenia.liquiditydiagram.LiquidityDiagramFragment
import se.sollenia.liquiditydiagram.LiquidityDiagramScreen
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasLoan
import se.sollenia.model.mas.adapter.account.MasSavingsAccount
import se.sollenia.model.mas.adapter.account.MasSavingsAccountFund
import se.sollenia.quicktransfer.QuickTransferFragment
import se.sollenia.ungdom.R

/**
 * Implements the overview adapter's listener by delegating to the given fragment. Dialog callbacks
 * such as the quick transfer listener and the NPS callback are bound to that same fragment
 * instance.
 */
class AccountsOverviewAdapterListener(
    val fragment: P27AccountsOverviewFragment
) : AccountsOverviewAdapter.AccountsOverviewListener {

    override fun onProviderClick(provider: ConnectedTinkProvider) {
        // Forwards the provider together with a fixed false flag and the "section-header" label,
        // so this call path is told apart from other callers of showUpdateResult.
        fragment.updatePresenter.showUpdateResult(provider, false, "section-header")
    }

    override fun onCardClose(item: CardListAdapter.CardItem) {
        fragment.presenter.openCards()
    }

    override fun onAddAccountClick() {
        fragment.presenter.reload(true)
    }

    override fun onDismiss(item: InlineMessage) {
        fragment.presenter.hideInlineMessage()
    }

    override fun onItemClick(item: OneLinerAdapter.OneLinerItem) {
        // Each one-liner subtype is handled in its own branch. An item matching none of them falls
        // through and nothing happens.
        if (item is KycItem) {
            ErrorDialogs.showMessageDialogWithDefaults(
                fragment.activity, KycWebFragment.newInstance(null, false, false),
                fragment.requireContext().getString(R.string.kyc_info_title)
            )
        } else if (item is SavingsGoalItem) {
            // The !! throws if a savings-goal item carries no account. The dialog title is the
            // account id, not a localized string.
            val account = item.account!!
            ErrorDialogs.showMessageDialogWithDefaults(
                fragment.activity, SavingsTargetFragment.newInstance(account), account.accountId
            )
        } else if (item is NpsItem) {
            val context = fragment.requireContext()
            val title = context.getString(R.string.nps_dialog_title)
            val msg = context.getString(R.string.nps_dialog_msg)
            val positive = context.getString(R.string.nps_dialog_answer_now)
            val negative = context.getString(R.string.nps_dialog_never_ask_again)
            // Inside apply, this is the StyledDialogFragment, so NpsDialogCallback receives the
            // dialog itself along with the fragment and the item's survey URL.
            StyledDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_title", title)
                    putString("arg_message", msg)
                    putString("arg_positive", positive)
                    putString("arg_negative", negative)
                    // The "arg_" keys must match what StyledDialogFragment reads from its
                    // arguments, or the dialog shows without the texts or image.
                    putInt("arg_image", R.drawable.ic_dialog_header_give_feedback)
                }
                listener = NpsDialogCallback(fragment, this, item.npsUrl)
            }.show(fragment.requireActivity().supportFragmentManager, null)
        } else if (item is SetupPushNotificationsItem) {
            fragment.pushMessagingManager.setupPushNotifications(fragment.requireActivity())
        } else if (item is SetupNewPushNotificationsItem) {
            throw NullPointerException()
        } else if (item is UnreadAlroLiaItem) {
            // Analytics snackbar new message
            val count = item.unreadCount
            // Any count above one collapses into one bucket. For example, 5 unread messages give
            // "1+", while 1 (or 0) gives "1".
            val tapValue = if (count > 1) "1+" else "1"
            AnalyticsTrackers.track("MESSAGE_NEW_SNACKBAR_TAPPED", "new message snackbar tapped", mapOf("count" to tapValue))

            (fragment.activity as? FeatureController)?.navigateTo(BottomNavDestination.ContactTab.INSTANCE)
            ErrorDialogs.showMessageDialogWithDefaults(
                fragment.requireActivity(), AlroLiaThreadsFragment(),
                fragment.getString(R.string.tools_contact_messages_title)
            )
        } else if (item is DigitalAgreementProcessItem) {
            DigitalAgreementProcessLogger.log("DigitalAgreementProcess OneLiner clicked")

            val attributes = arrayOf("content" to "dap")
            // Tracked only once per event and action
            val key = "ONELINER_TAPPED" + "-dap"
            // trackedOnce is shared across the app through AnalyticsTrackers, so after the first
            // tap with key "ONELINER_TAPPED-dap" later taps are no longer tracked, while
            // navigation still happens on every tap.
            val trackedOnce = AnalyticsTrackers.trackedOnce
            if (!trackedOnce.contains(key)) {
                trackedOnce.add(key)
                AnalyticsTrackers.track("ONELINER_TAPPED", "dap", mapOf(*attributes))
            }
            val origin = DigitalAgreementProcessAnalytics.Origin.ONE_LINER
            fragment.handleNavigateToDigitalAgreementProcessMFE(origin)
        }
    }

    override fun onActionClick(action: PrimaryAction, button: Button?) {
        when (action.type) {
            PrimaryAction.Type.NEW_PAYMENT -> {
                // A new payment opens only for a logged-in user and when the adapter passed the
                // button, because openNewPayment needs the button and its id.
                if (fragment.app.isLoggedIn() && button != null) {
                    (fragment.requireActivity() as FeatureController).openNewPayment(button, button.id, false)
                }
            }
            PrimaryAction.Type.QUICK_TRANSFER -> {
                val initMethod = QuickTransferAnalytics.InitMethod.PRIMARY_ACTION
                // From, to and amount are left empty, so the transfer starts without preset
                // values. INIT_METHOD records that it was launched from the primary actions.
                val quickTransfer = QuickTransferFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("FROM_ACCOUNT", null)
                        putParcelable("TO_ACCOUNT", null)
                        putSerializable("AMOUNT", null)
                        putSerializable("INIT_METHOD", initMethod)
                    }
                    // The overview fragment is the transfer dialog's listener, so results from the
                    // dialog are delivered back to the overview fragment.
                    listener = fragment
                }
                LockableDialogShower.showDialogWithDismiss(quickTransfer, fragment.requireActivity(), "TAG_QUICK_TRANSFER_DIALOG", null)
            }
            PrimaryAction.Type.LIQUIDITY_DIAGRAM -> openLiquidityDiagram()
            else -> {
                //Do nothing
            }
        }
    }

    override fun onSectionClick(type: AccountsSummationViewHolder.Type) {
        when (type) {
            AccountsSummationViewHolder.Type.ABOUT_THIS_SUM -> {
                val message = fragment.getString(R.string.account_info_sheet_main_body)
                // The bottom sheet shows two titled paragraphs, available balance and available
                // amount, beneath the shared main body text.
                val data = arrayListOf(
                    SummationCardInfoBottomSheet.BottomSheetData(
                        fragment.getString(R.string.account_info_sheet_available_balance_title),
                        fragment.getString(R.string.account_info_sheet_available_balance_body_overview_pri)
                    ),
                    SummationCardInfoBottomSheet.BottomSheetData(
                        fragment.getString(R.string.account_info_sheet_available_amount_title),
                        fragment.getString(R.string.account_info_sheet_available_amount_body_overview_pri)
                    )
                )
                SummationCardInfoBottomSheet.show(fragment.childFragmentManager,
                    fragment.getString(R.string.account_info_sheet_main_title), message, data)
            }
            AccountsSummationViewHolder.Type.SHOW_BALANCE, AccountsSummationViewHolder.Type.SHOW_AVAILABLE_AMOUNT -> {
                // Both summation types run the same toggle, so tapping either one flips the stored
                // list setting. The preference changes before the presenter is told, so
                // onSummationTypeChanged runs after the new setting is stored.
                fragment.sebPreferences.toggleAccountListSetting(fragment.resources)
                fragment.presenter.onSummationTypeChanged()
            }
            AccountsSummationViewHolder.Type.UPDATE_PROVIDERS -> {
                fragment.presenter.updateProviders()
            }
        }
    }

    /**
     * Every path returns true, so the long press counts as handled even when no menu is shown.
     */
    override fun onAccountLongClick(item: AccountListItem.AccountItem): Boolean {
        val account = item.account.account
        val connectedTinkProvider = item.account.provider

        // Custody accounts, credit cards and accounts without a connected provider get no menu at
        // all.
        if (account is CustodyAccount || connectedTinkProvider == null || account is MasCreditCardAccount) {
            return true
        }

        val accountExtra = BaseApplication.getAccountExtra(account)

        val optionsList =
                if (account is CustodyAccount && !account.isOwnAccount()) ArrayList<String?>()
                else AccountExtra.imageActionLabels(fragment.context, accountExtra)

        // A missing tinkAccount counts as not external.
        val consentStatus = account.tinkAccount?.isExternal() ?: false
        // Loans and external accounts get no savings target, share or copy entries, only what
        // AccountExtra.imageActionLabels returned.
        if (!(account is MasLoan || consentStatus)) {
            if (account.supportsSavingsTarget()) {
                // The label depends on whether the account extra already holds a target: an
                // existing one gives "change", while a missing extra or no target gives "create".
                if (accountExtra != null && accountExtra.hasSavingsTarget()) {
                    optionsList.add(fragment.requireContext().getString(R.string.accounts_list_item_action_change_savings_target))
                } else {
                    optionsList.add(fragment.requireContext().getString(R.string.accounts_list_item_action_create_savings_target))
                }
            }

            if (account !is MasSavingsAccount) {
                optionsList.add(fragment.requireContext().getString(R.string.accounts_list_item_action_share_account_sms))
            }

            // Copy-number choice: a non-savings account or a savings fund that has an account
            // number gets "copy account number". For example, a fund with a number gets that
            // entry, while a plain MasSavingsAccount gets "copy insurance number" instead.
            if (account !is MasSavingsAccount ||
                (account is MasSavingsAccountFund && account.hasAccountNumber()) ) {
                optionsList.add(fragment.requireContext().getString(R.string.accounts_list_item_action_copy_account_number))
            } else {
                optionsList.add(fragment.requireContext().getString(R.string.savings_list_item_action_copy_insurance_number))
            }
        }

        // Cancel is appended only when there is at least one real option, and it is always the
        // last entry. An empty list means no dialog is shown.
        if (optionsList.isNotEmpty()) {
            val onAccountsSectionDismiss = AccountsSectionDismiss(fragment, item.account)
            optionsList.add(fragment.requireContext().getString(R.string.common_action_cancel))
            // The click handler receives the same label list that is turned into the dialog items,
            // along with this listener and the dismiss object that the cancel listener also uses.
            val onAccountsSectionItemsClick =
                AccountsSectionItemsClick(
                    optionsList, fragment,
                    accountExtra, onAccountsSectionDismiss, this,
                    item.account, account
                )
            val onAccountsSectionCancel = AccountsSectionCancel(0, onAccountsSectionDismiss)
            AlertDialogBuilder(fragment.requireContext(), R.style.Theme_Dialog_Alert)
                .setItems(optionsList.toTypedArray(), onAccountsSectionItemsClick)
                .setOnCancelListener(onAccountsSectionCancel)
                .create().also { fragment.showDialog(it, null) }
        }

        return true
    }

    override fun onAccountClick(item: AccountListItem.AccountItem) {
        val account = item.account.account
        // Credit cards open their own details screen and skip the provider lookup below.
        if (account is MasCreditCardAccount) {
            ErrorDialogs.showMessageDialogWithDefaults(
                fragment.activity, CreditCardDetailsFragment.newInstance(account, null),
                "Credit card details"
            )
            return
        } else if (account is ExternalAccount) {
            val provider =
                fragment.presenter.connectedProviders().find {
                    it.credential.run {
                        providerName == account.credential.providerName &&
                                id == account.credential.id
                    }
                }

            var showRefreshing = false
            var showUpdateCredentials = false
            if (provider != null) {
                val environment = EnvironmentInfo.getInstance()

                // Without a session, 0 is the cut-off, so the provider is judged against the start
                // of the epoch.
                val lastUpdated = fragment.getSession()?.startTime ?: 0L
                val featureFlags = BaseApplication.getFeatureFlags()
                val providerIsUpdatedAfterSessionStart = provider.isUpdatedAfter(lastUpdated)
                val credential = provider.credential

                // Flags traced: an Error status or inactive provider gives update=true and
                // refreshing=false. An Updated status newer than the session start keeps
                // update=true. An Updating status gives refreshing=true and update=true. Any other
                // status gives update=false.
                showUpdateCredentials = true
                if (credential.status !is CredentialStatus.Error && provider.isActive) {
                    val status = credential.status
                    if (status !is CredentialStatus.Updated || !providerIsUpdatedAfterSessionStart) {
                        if (status is CredentialStatus.Updating) {
                            showRefreshing = true
                        } else {
                            showUpdateCredentials = false
                        }
                    }
                }
            }

            ErrorDialogs.showMessageDialogWithDefaults(
                fragment.activity, AccountDetailsFragment.newInstance(account, showRefreshing = showRefreshing, showUpdateCredentials = showUpdateCredentials),
                "Account details"
            )
            return
        }

        // All other account types open the plain details screen with its default flags.
        ErrorDialogs.showMessageDialogWithDefaults(
            fragment.activity, AccountDetailsFragment.newInstance(account),
            "Account details"
        )
    }

    override fun onUpdateCredentialsClick() {
        // Nothing opens when the fragment has no activity.
        fragment.activity?.let { activity ->
            fragment.hostHelper().router().open(activity)
        }
    }

    override fun onLinkClick(item: InlineMessage) {
        // The same activity supplies both the host and its supportFragmentManager, and
        // "inline_message" is the dialog tag.
        LockableDialogHelper.showLockableDialog(InlineMessageDialogFragment.newInstance(item), fragment.requireActivity(), fragment.requireActivity().supportFragmentManager, "inline_message")
    }

    override fun onRetryClick() {
        if (!fragment.offline) {
            fragment.presenter.reload(true)
            fragment.offline = true
        }
    }

    override fun onSecondaryActionClick(item: SecondaryAction) {
        throw NullPointerException()
    }

    override fun onCashAccountClick(items: AccountListItem.AccountItem.CashAccountItem) {
        // The presenter gets the cash account's id together with a fixed true flag.
        fragment.presenter.openCashAccount(items.accountId, true)
    }

    fun openLiquidityDiagram() {
        val activity = fragment.requireActivity()
        val screen = LiquidityDiagramScreen(null)
        val liquidityDiagramFragment = LiquidityDiagramFragment()
        // The screen object is stored under "screen-key", so LiquidityDiagramFragment finds it in
        // its arguments. The null passed to LiquidityDiagramScreen leaves its single value unset.
        liquidityDiagramFragment.withArguments("screen-key" to screen)
        FragmentRouter.open(activity, liquidityDiagramFragment)
        // This method always passes OVERVIEW, so the tracked origin is always "account_overview".
        trackLiquidityVisible(getOrigin(LiquidityDiagramAnalytics.AccessPoint.OVERVIEW))
    }

    /**
     * The when has no else branch, so a new AccessPoint constant causes a compile error here until
     * it is given an origin string.
     */
    private fun getOrigin(accessPoint: LiquidityDiagramAnalytics.AccessPoint): String = when (accessPoint) {
        LiquidityDiagramAnalytics.AccessPoint.OVERVIEW -> "account_overview"
        LiquidityDiagramAnalytics.AccessPoint.DETAILS -> "account_details"
    }

    private fun trackLiquidityVisible(origin: String) {
        val extraAttributes = mapOf("origin" to origin)
        // This is sent as a screen view rather than a plain event, with the origin as its only
        // extra attribute.
        AnalyticsTrackers.trackScreenView("LIQUIDITY_DIAGRAM_VISIBLE", "savings analysis", extraAttributes)
    }
}
