package se.sollenia.accounts.overview.p27.mvp

import app.notification.PushDevicesRegistrationState
import app.util.Formats
import items.AccountsOverviewItem
import items.CardTripletsItem
import items.OneLinersItem
import items.PrimaryActionsItem
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter.AdapterItem.OneLinerSection
import se.sollenia.accounts.overview.oneliners.NewOneLinersState
import se.sollenia.accounts.overview.p27.adapter.P27AccountsAdapterItemFactory
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter.Item.PrimaryAction
import se.sollenia.lib.domain.model.accounts.AccountGroup
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.accounts.transferable
import se.sollenia.ungdom.R

/**
 * The one-liners the state asks for, in the older overview's order: unread messages, savings
 * goals reached, the satisfaction survey, push notifications while this phone is not registered
 * for them, and the digital agreement; null when there are none.
 */
fun P27AccountsAdapterItemFactory.createOneLiners(state: NewOneLinersState): OneLinersItem? {
    val context = itemContext
    val oneLiners = ArrayList<OneLinerSection.Item>()
    val unread = state.alroLiaUnreadCount ?: 0
    if (unread > 0) {
        oneLiners.add(OneLinerSection.Item.UnreadAlroLia(context.resources.getQuantityString(R.plurals.oneliner_unread_messages, unread, unread), unreadCount = unread))
    }
    state.accountsThatReachedGoal.forEach {
        oneLiners.add(OneLinerSection.Item.P27SavingsGoal(String.format(context.getString(R.string.oneliner_savings_goal_title), Formats.getInstance().formatName(it.name)), account = it))
    }
    if (state.npsSurveyUrl.isNotEmpty()) {
        oneLiners.add(OneLinerSection.Item.Nps(context.getString(R.string.nps_dialog_title), npsUrl = state.npsSurveyUrl))
    }
    if (state.pushDevicesRegistrationState == PushDevicesRegistrationState.NOT_REGISTERED) {
        oneLiners.add(OneLinerSection.Item.SetupPushNotifications(context.getString(R.string.push_notifications_setup_turn_on), tinkDevices = state.tinkDevices))
    }
    if (state.showDigitalAgreementProcessOneLiner) {
        oneLiners.add(OneLinerSection.Item.DigitalAgreementProcess(context.getString(R.string.oneliner_digital_agreement_process)))
    }
    return if (oneLiners.isEmpty()) null else OneLinersItem(oneLiners)
}

/**
 * New payment (the overview listener's NEW_PAYMENT opens the add-payment screen), then quick
 * transfer, as the older overview offers it: only while at least two of the bank's own accounts
 * can move money.
 */
fun P27AccountsAdapterItemFactory.createPrimaryActions(groups: List<AccountGroup>): AccountsOverviewItem? {
    val transferable = groups.flatMap { it.accounts }.count { (it as? TinkifiedAccount.Internal.Account)?.details?.transferable == true }
    return PrimaryActionsItem(listOfNotNull(
        PrimaryAction(R.string.payment_add_title, R.drawable.ic_primary_action_add, PrimaryAction.Type.NEW_PAYMENT, null),
        if (transferable < 2) null else
            PrimaryAction(R.string.primary_action_quick_transfer_title, R.drawable.ic_primary_action_transfer, PrimaryAction.Type.QUICK_TRANSFER, null)
    ))
}

/** No feature cards stand for this overview (the older one shows none either): null, so no row is added. */
fun P27AccountsAdapterItemFactory.createCardTriplets(): CardTripletsItem? = null
