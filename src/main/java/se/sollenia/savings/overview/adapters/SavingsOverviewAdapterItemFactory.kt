package se.sollenia.savings.overview.adapters

import android.content.Context
import app.di2.ListHolder
import app.savings.SavingsAccountGroup
import materials.Session
import messages.InlineMessageContent
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.app.util.applyPreferences
import se.sollenia.core.app.util.getGroupTitle
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.savings.model.Payments
import se.sollenia.savings.overview.adapters.OverviewAdapter.Items
import se.sollenia.savings.overview.adapters.OverviewAdapter.SavingsItem
import se.sollenia.savings.overview.mvp.OverviewAction
import se.sollenia.ungdom.R

/**
 * Builds the rows of the savings overview from the loaded savings groups ([savings]; [accounts]
 * holds the savings accounts among them) and the web addresses of the savings actions (each
 * action is offered only when its address is known).
 */
class SavingsOverviewAdapterItemFactory(
    private val savings: List<SavingsAccountGroup>?,
    private val accounts: ListHolder<SebAccount?>,
    private val fundsUrl: String?,
    private val fundsInfoUrl: String?,
    private val fundsDocumentUrl: String?,
    private val monthlySavingsUrl: String?,
    private val movePensionUrl: String?,
    private val hasConnectedProviders: Boolean,
    private val listener: SavingsOverviewAdapterListener,
    private val preferences: SebPreferences,
    private val context: Context,
    private val timeFrame: Payments.TimeFrame,
    private val session: Session?,
) {

    /** The savings tab's message from the bank, and the failure of the last load with a retry; none when neither is there. */
    fun createInlineMessages(error: Throwable?, infoMessage: InlineMessageContent?): SavingsItem.InlineMessages? = listOfNotNull(
        infoMessage?.let { InlineMessageFactory.create(it.title, it.message, it.link, it.buttonLabel) {} },
        error?.let {
            InlineMessageFactory.buildTemporaryErrorMessage(
                context.getString(R.string.error_unable_to_load_all_accounts_title), it.message,
                context.getString(R.string.common_action_retry), listener::onViewMoreClick,
            )
        },
    ).takeIf { it.isNotEmpty() }?.let { SavingsItem.InlineMessages(it) }

    /** The total of the savings accounts; none while there are none. */
    fun createTopContent(): SavingsItem.Header? = accounts.items.filterIsInstance<SebAccount>().takeIf { it.isNotEmpty() }
        ?.let { list -> SavingsItem.Header(context.getString(R.string.savings_overview_total_title), list.sumOf { it.balance }) }

    /** The row that leads to what the summation means. */
    fun createInfoMessage(): SavingsItem.SummationInfo =
        SavingsItem.SummationInfo(context.getString(R.string.savings_overview_summation_info_sheet_title))

    /** The savings actions whose addresses are known, and a new transfer. */
    fun createCardCollection(): SavingsItem.Actions = SavingsItem.Actions(
        listOfNotNull(
            OverviewItems.Item.ActionItem<OverviewAction>(OverviewAction.NewTransfer, R.string.accounts_menu_transfer_money),
            fundsDocumentUrl?.let { OverviewItems.Item.ActionItem<OverviewAction>(OverviewAction.OpenIsk(it), R.string.secondary_action_open_isk) },
            monthlySavingsUrl?.let { OverviewItems.Item.ActionItem<OverviewAction>(OverviewAction.StartMonthlySavings(it), R.string.secondary_action_monthly_savings) },
            movePensionUrl?.let { OverviewItems.Item.ActionItem<OverviewAction>(OverviewAction.MovePension(it), R.string.secondary_action_move_pension) },
        )
    )

    /**
     * The groups of savings accounts, each under its title and total, with the account's savings
     * target row where it has one; under maintenance the message comes first.
     */
    fun createSummaryCards(maintenanceMessage: String, showMaintenance: Boolean): List<SavingsItem> {
        val groups = savings.applyPreferences(preferences).filter { it.isNotEmpty() }
        val isCompany = session?.customerType == SebCustomerType.ftg
        return buildList {
            if (showMaintenance) add(SavingsItem.InfoMessage(null, maintenanceMessage, false))
            groups.forEach { group ->
                add(SavingsItem.Header(getGroupTitle(context, group, groups, isCompany), group.sumOf { it.amount ?: it.account.balance }))
                group.forEach { entry ->
                    val extra = BaseApplication.getAccountExtra(entry.account)
                    add(Items.SavingsItem.AccountRow.Account(OverviewItems.Item.AccountItem(OverviewItems.Entry(entry.account, entry.amount, extra))))
                    if (extra?.hasSavingsTarget() == true) add(Items.SavingsItem.AccountRow.GoalItem(entry.account))
                }
            }
        }
    }

    /** The way to the other banks: add one while none is connected, else manage them. */
    fun createNotConnectedCard(): SavingsItem.Actions = SavingsItem.Actions(
        listOf(
            OverviewItems.Item.ActionItem<OverviewAction>(
                OverviewAction.ManageOtherBanks,
                if (hasConnectedProviders) R.string.savings_overview_manage_other_banks else R.string.aggregation_manage_add_provider,
            )
        )
    )
}
