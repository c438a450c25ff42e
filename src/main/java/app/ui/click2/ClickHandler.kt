/*
 * Routes clicks from several list screens through one View.OnClickListener: kind picks a branch,
 * and the three untyped slots are cast to the types that branch expects. The casts run only when a
 * click arrives, so a kind paired with the wrong arguments fails with a ClassCastException then,
 * not at construction. Each branch hands its objects to a listener, a popup menu, a trading view
 * model or a callback.
 */
package app.ui.click2

import android.view.View
import android.widget.Button
import android.widget.ImageView

import alrolia.attachments.AttachmentAdapter

import app.ui.binding4.CreditCardTransactionBinding

import app.alrolia.ui.AttachmentClickListener

import overview.PopupDismissListener

import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsAdapter
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem
import se.sollenia.accounts.overview.adapter.AccountsSummationMenu
import se.sollenia.accounts.overview.viewholder.items.AccountsSummationViewHolder
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsPrimaryActionsAdapter
import se.sollenia.analytics.trackers.TradingAnalytics
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.savings.details.holding.fund.FundHoldingFragment
import se.sollenia.support.customerservice.guidedetails.GuideOptionsAdapter

import alrolia.AttachmentItem

import app.ui.binding.ListItemBinding

import util.ContextUtils

class ClickHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * Kind 0 passes the transaction's category and the binding's category icon view to the
     * delegate's category listener.
     */
    override fun onClick(v: View?) {
        if(kind == 0) {
            (first as CreditCardTransactionsAdapter.TransactionDelegate).categoryListener.onCategoryClick(
                (second as CreditCardTransactionsItem.Transaction).category,
                (third as CreditCardTransactionBinding).categoryIcon
            )
        } else if(kind == 1) {
            val parent = first as ListItemBinding
            val holder = second as AccountsSummationViewHolder.SummationBaseViewHolder.SummationMenuViewHolder
            val onActionClick = third as AccountsSummationMenu.OnActionClickListener
            // Kind 1: when the context found for the binding is a LockableActivity, the shown
            // popup is stored as its overflowPopup and gets a dismiss listener bound to that
            // activity. Otherwise the menu is shown but not tracked.
            val activity = ContextUtils.contextOf(parent) as? LockableActivity
            if (activity != null) {
                val currentPopup = holder.showMenu(holder.binding.summationInfoButton as ImageView, onActionClick)
                currentPopup.setOnDismissListener(PopupDismissListener(activity))
                activity.overflowPopup = currentPopup
            } else {
                holder.showMenu(holder.binding.summationInfoButton as ImageView, onActionClick)
            }
        } else if(kind == 2) {
            (first as PaymentsPrimaryActionsAdapter.OnActionClickListener).onActionClick(
                (second as PaymentsPrimaryActionsAdapter.Item.PrimaryAction),
                (third as PaymentsPrimaryActionsAdapter.ActionViewHolder.PrimaryActionViewHolder).itemView as Button
            )
        } else if(kind == 3) {
            val listener = first as PrimaryActionsAdapter.PrimaryActionListener
            val primaryAction = second as PrimaryActionsAdapter.Item.PrimaryAction
            val holder = third as PrimaryActionsAdapter.Holders.PrimaryActionHolder
            // Kind 3 passes the holder's button only for NEW_PAYMENT actions; every other action
            // type gets null as the view.
            listener.onActionClick(
                primaryAction,
                if (primaryAction.type == PrimaryActionsAdapter.Item.PrimaryAction.Type.NEW_PAYMENT) holder.binding.button as Button else null
            )
        } else if(kind == 4) {
            val message = first as InlineMessage
            val holder = second as InlineMessageAdapter.InlineMessageViewHolder.InfoMessageViewHolder
            val inlineMessage = third as InlineMessage
            val action = message.customAction
            // Kind 4: the first message's customAction wins. Only when it is null does the
            // holder's listener get onLinkClick, with the third argument.
            if(action != null) action.invoke() else {
                holder.listener.onLinkClick(inlineMessage)
            }
        } else if(kind == 5) {
            val listener = first as AttachmentClickListener
            val adapter = second as AttachmentAdapter
            val holder = third as AttachmentAdapter.AttachmentViewHolder
            // Kind 5 reads the holder's adapter position at click time, so the item is looked up
            // in the list as it stands then.
            listener.onAttachmentTapped(adapter.currentList[holder.bindingAdapterPosition] as AttachmentItem)
        } else if(kind == 6) {
            (first as FundHoldingFragment).run {
                // Kind 6: fundId!! throws if the holding has no fund id, and tradingStarted is set
                // only after startTrading returns.
                getTradingViewModel().startTrading(
                    requireHostActivity(),
                    second as String,
                    (third as Holding).fundId!!,
                    TradingAnalytics.TradingAction.BUY,
                    TradingAnalytics.Type.FUND
                )
                tradingStarted = true
            }
        } else {
            // Every kind outside 0 to 6, negative ones included, lands here and is handled as a
            // guide option click.
            val option = first as GuideOptionsAdapter.Option
            val holder = (second as GuideOptionsAdapter.OptionViewHolder)
            @Suppress("UNCHECKED_CAST")
            val onOptionClick = third as (GuideOptionsAdapter.Option) -> Unit
            val displayState = option.state
            val optionButton = (holder).binding
            // Dispatches on the state's position in OptionState
            when(displayState.ordinal) {
                // Ordinal 2 resets the option to NORMAL and rebinds without calling onOptionClick.
                // Ordinal 0 rebinds the current state and then calls it. Any other ordinal does
                // nothing, so reordering OptionState changes which branch runs.
                2 -> {
                    option.updateState(GuideOptionsAdapter.OptionState.NORMAL)
                    GuideOptionsAdapter.OptionViewHolder.bindState(optionButton, option.state)
                }
                0 -> {
                    GuideOptionsAdapter.OptionViewHolder.bindState(optionButton, option.state)
                    onOptionClick.invoke(option)
                }
                else -> {}
            }
        }

    }

}
