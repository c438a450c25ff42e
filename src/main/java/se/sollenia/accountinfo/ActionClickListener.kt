/*
 * Routes clicks from many unrelated lists and screens through one listener and picks the action by
 * the integer code. Each branch casts owner and payload to the types its code expects and calls
 * into them. The code, owner and payload given at construction must therefore match, and a
 * mismatch throws ClassCastException on click. Most branches forward the payload to a listener or
 * callback held by the owner. Code 3 builds a popup menu, code 27 toggles a performance unit, and
 * any code without its own branch falls through to the savings overview handler.
 */
package se.sollenia.accountinfo

import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import ke.AccountActionsCardPart
import accountcards.AccountCardItem
import savings.accounts.SavingsAccountsAdapter
import savings.accounts.AccountListItem
import app.ui.binding4.SummationBinding
import alrolia.AttachmentItem
import viewext.resources
import einvoice.list.EInvoiceListAdapter.EInvoiceViewHolder
import einvoice.list.EInvoiceListAdapter
import alrolia.attachments.ReplyAttachmentAdapter
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter.SavingsDetailsListener
import selectablelist.SelectableItem
import selectablelist.SelectableItemAdapter
import valueactions.ValueActions
import se.sollenia.accountinfo.p27.mvp.P27AccountInfoPresenterImpl
import se.sollenia.accountinfo.p27.mvp.P27AccountInfoView
import se.sollenia.accounts.details.account.p27.viewholder.P27AccountDetailsSummationAdapter
import se.sollenia.accounts.details.account.p27.viewholder.SummationMenuListener
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.P27CashAccountAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.SimpleAccountAdapter
import se.sollenia.accounts.overview.p27.adapter.listitems.SecondaryAction
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter
import se.sollenia.core.app.otp.order.OrderOtpFragment
import se.sollenia.core.app.otp.order.mvp.OrderOtpPresenterImpl
import se.sollenia.core.app.payment.add.BuntSnackbar
import se.sollenia.core.app.payment.add.BuntSummary
import se.sollenia.feature.tools.dates.ImportantDate
import se.sollenia.feature.tools.dates.ImportantDatesFragment
import se.sollenia.lib.domain.model.accounts.AccountInformation
import se.sollenia.loans.overview.adapters.LoansSectionAdapter
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.personalisedcontent.PersonalisedContentAdapter.LargeCardDelegate
import se.sollenia.personalisedcontent.PersonalisedContentAdapter.SmallCardDelegate
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.quicktransfer.QuickTransferPickerListener
import se.sollenia.quicktransfer.QuickTransferPickerItem
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerListener
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerItem
import se.sollenia.savings.overview.adapters.OverviewAdapter
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter
import se.sollenia.savings.details.adapter.SavingsDetailsDelegates
import se.sollenia.savings.details.adapter.SummationViewBinder
import se.sollenia.savings.details.isk.p27.adapter.P27TransactionItem
import se.sollenia.savings.details.isk.p27.adapter.TransactionListAdapter as P27TransactionsAdapter
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.details.mvp.SummationItemModels as PerformanceItem
import se.sollenia.savings.details.mvp.TransferActionItem
import se.sollenia.savings.overview.adapters.SavingsOverviewAdapter
import se.sollenia.ungdom.R

/** Click listener shared by several views; [code] selects the action run on [owner] with [payload]. */
class ActionClickListener(@JvmField val owner: Any, @JvmField val code: Int, @JvmField val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            // Passes the depot number string to ValueActions, with a title resolved from the
            // producer's own context rather than from the clicked view.
            0  -> (owner as AccountDetailsInfoProducer).let { ValueActions.onValueClicked(v.context, it.context.getString(R.string.account_details_depot_number_title), payload as String) }
            // Forwards the action item's action and subtitle to the presenter's view.
            1  -> (owner as P27AccountInfoPresenterImpl).let {
                val item = payload as AccountInformation.Item.ActionItem
                it.view.onItemAction(item.action, item.subtitle)
            }
            // The owner is a function of one argument; the cast checks only that it is such a
            // function, not its parameter type.
            2  -> (owner as Function1<SebTransaction, Unit>).invoke(payload as SebTransaction)
            3  -> {
                // Builds and shows the summation overflow menu, anchored to the context button of
                // the bound summation row.
                val adapter = owner as P27AccountDetailsSummationAdapter
                val binding = payload as SummationBinding
                val anchor: View = binding.summationContextButton
                val menu = MenuBuilder(anchor.context)
                MenuInflater(anchor.context).inflate(R.menu.menu_summation_at_account_details, menu)
                val popup = MenuPopupHelper(binding.root.context, menu, anchor, false, R.attr.listPopupWindowStyle)
                // Keeps one entry of each balance pair: when balances are hidden,
                // show_balance_with_icon and show_available_amount stay; otherwise show_balance
                // and show_available_amount_with_icon stay.
                if (adapter.preferences.isDisplayBalanceHidden()) {
                    menu.removeItem(R.id.menu_show_balance)
                    menu.removeItem(R.id.menu_show_available_amount_with_icon)
                } else {
                    menu.removeItem(R.id.menu_show_balance_with_icon)
                    menu.removeItem(R.id.menu_show_available_amount)
                }
                popup.setForceShowIcon(true)
                menu.setOptionalIconsVisible(true)
                popup.gravity = Gravity.END
                // Menu selections go to a SummationMenuListener built with the adapter.
                menu.setCallback(SummationMenuListener(adapter))
                // Offsets the popup sideways by the anchor's width plus the margin, with no
                // vertical offset; for example, 48 px plus 16 px gives 64 px.
                popup.show(anchor.width + binding.resources.getDimensionPixelSize(R.dimen.margin), 0)
            }
            // Codes 4 to 6 forward the payload to the owner's listener, as a secondary action or
            // as a clicked account card.
            4  -> (owner as AccountActionsCardPart).let { it.accountActionsListener.onSecondaryActionClicked(payload as SecondaryAction) }
            5  -> (owner as P27CashAccountAdapter).let { it.cardListener.onAccountClicked(payload as AccountCardItem.Account) }
            6  -> (owner as SimpleAccountAdapter).let { it.cardListener.onAccountClicked(payload as AccountCardItem.SimpleAccount) }
            // Accounts list
            7  -> (owner as AccountsSectionAdapter.AccountListener).onAccountClicked(payload as AccountsSectionAdapter.AccountListItem.AccountItem.CashAccountItem)
            // Same listener call as code 7, but with a currency account item instead of a cash
            // account item.
            8  -> (owner as AccountsSectionAdapter.AccountListener).onAccountClicked(payload as AccountsSectionAdapter.AccountListItem.AccountItem.CurrencyAccountItem)
            // The holder's listener may be null, and then the click does nothing; codes 14 and 15
            // behave the same way.
            9  -> (owner as EInvoiceViewHolder).let { it.listener?.onItemClick(payload as EInvoiceListAdapter.ListItem.EInvoiceItem) }
            11 -> (owner as InlineMessageAdapter.InlineMessageViewHolder.InfoMessageViewHolder).let { it.listener.onLinkClick(payload as InlineMessage) }
            12 -> {
                // Clicks on the date field need no action
            }
            // Orders a one-time code by SMS with the payload string through the concrete
            // presenter, then logs the step-up request event.
            13 -> (owner as OrderOtpFragment).let {
                (it.presenter as OrderOtpPresenterImpl).orderOtpSms(payload as String)
                AnalyticsTracker.trackEvent("BANK_SIGN_STEPUP_REQUEST_SMS", "stepup verification", emptyMap())
            }
            14 -> (owner as BuntSnackbar).let { it.listener?.onSummaryClick(payload as BuntSummary) }
            // The payload is a row's view holder, and its current adapter position picks the
            // attachment from the adapter's list. The tap therefore reports the item bound now,
            // not one captured at bind time.
            15 -> (owner as ReplyAttachmentAdapter).let {
                it.clickListener?.onAttachmentTapped(
                        it.currentList[(payload as ReplyAttachmentAdapter.ReplyAttachmentViewHolder).adapterPosition] as AttachmentItem)
            }
            // Codes 16 and 17 hand the selected entry or date to the owner's callback.
            16 -> (owner as SelectableItemAdapter.ViewHolder).let { it.onItemClick.invoke(payload as SelectableItem.Entry) }
            17 -> (owner as ImportantDatesFragment.DatesAdapter).let { it.onDateClicked(payload as ImportantDate) }
            // Runs the adapter's general callback before reporting the chosen account; either one
            // may be null and is then skipped.
            18 -> (owner as SavingsAccountsAdapter).let {
                it.callback?.onAction()
                it.onAccountSelected?.invoke((payload as AccountListItem.AccountItem).account)
            }
            // Codes 19 to 24 forward the payload to the owner's listener or callback; code 24
            // passes the transfer item's action instead of the item.
            19 -> (owner as LoansSectionAdapter.LoansSectionListener).onSecondaryActionClick(payload as LoansSectionAdapter.Item.SecondaryActionItem)
            20 -> (owner as LargeCardDelegate).let { it.listener.onCardViewed(payload as PersonalisedContentListItem.PersonalisedContentItem.LargeCard) }
            21 -> (owner as SmallCardDelegate).let { it.listener.onCardViewed(payload as PersonalisedContentListItem.PersonalisedContentItem.SmallCard) }
            22 -> (owner as QuickTransferPickerListener).let { it.onAccountSelected(payload as QuickTransferPickerItem.Account) }
            23 -> (owner as P27QuickTransferPickerListener).let { it.onAccountSelected(payload as P27QuickTransferPickerItem.Account) }
            24 -> (owner as SavingsDetailsDelegates.TransferActionDelegate).let { it.onAction.invoke((payload as TransferActionItem).action) }
            // Codes 25 and 26 swap the usual roles: owner is the item and payload is the view
            // holder's listener.
            25 -> {
                // The owner item supplies the unit now in use, which the performance menu receives
                // along with the view and the listener.
                SummationViewBinder.showPerformanceMenu(v, payload as SavingsDetailsListener, (owner as PerformanceItem.FundItem).performance.unit)
            }
            26 -> {
                // Same as code 25, but for an ISK performance item.
                SummationViewBinder.showPerformanceMenu(v, payload as SavingsDetailsListener, (owner as PerformanceItem.IskItem).performance.unit)
            }
            // Here owner is the current unit: after a context-click haptic pulse, PERCENTAGE
            // switches to SEK and any other unit switches to PERCENTAGE.
            27 -> {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                (payload as SavingsDetailsListener).onPerformanceUnitSelected(if (owner == Performance.Unit.PERCENTAGE) Performance.Unit.SEK else Performance.Unit.PERCENTAGE)
            }
            // Unwraps the transaction from the list item before passing it to the delegate's
            // listener.
            28 -> (owner as P27TransactionsAdapter.TransactionItemDelegate).let { it.listener.onTransactionClick((payload as P27TransactionItem.Transaction).transaction) }
            else -> (owner as OverviewAdapter.OverviewAdapterListener).let { it.openAccountDetails((payload as OverviewAdapter.Items.SavingsItem.AccountRow.Account).item) }
        }
    }
}
