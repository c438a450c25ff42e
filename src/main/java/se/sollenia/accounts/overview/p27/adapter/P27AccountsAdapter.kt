/*
 * Builds the accounts overview list adapter from a fixed set of card parts and account adapters,
 * with the overview listener wired into most of them. The balance part also receives the
 * preferences, and the cash account adapter receives the context and the quick transfer listener.
 * Binding goes through the card part binding first. After that, any card whose binding has a quick
 * transfer view tells its holder whether that view is gone.
 */
package se.sollenia.accounts.overview.p27.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardListAdapter
import app.cards.OneLinerAdapter
import delegates.CardPartAdapter
import ig.CardViewHolder
import ke.AccountActionsCardPart
import ke.AccountAlertsCardPart
import ke.AccountBalanceCardPart
import ke.AccountHeaderCardPart
import ke.AccountSummaryCardPart
import ke.AccountTitleCardPart
import ke.DividerCardPart
import le.EmptyStateCardPart
import cardpart.LoadingCardPart
import cards.CardModel
import app.ui.binding4.QuickTransferBinding
import se.sollenia.accounts.overview.accountsoverview.AccountsOverviewListener
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.P27CashAccountAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.AccountCardQuickTransferListener
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.AccountRowAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.BaseAccountAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.SavingsAccountAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.SimpleAccountAdapter
import se.sollenia.accounts.overview.adapter.AccountsSummationAdapter
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter
import se.sollenia.core.app.util.SebPreferences

/**
 * Card part adapter that passes the visibility of the quick transfer part of account cards
 * on to their view holders.
 */
class P27AccountsAdapter(
    context: Context,
    listener: AccountsOverviewListener,
    preferences: SebPreferences,
    quickTransferListener: AccountCardQuickTransferListener
) : CardPartAdapter<CardModel>(
    AccountBalanceCardPart(
        preferences,
        listener
    ),
    AccountHeaderCardPart(listener),
    AccountTitleCardPart(listener),
    AccountSummaryCardPart(listener),
    DividerCardPart(),
    AccountActionsCardPart(listener),
    AccountAlertsCardPart(listener),
    EmptyStateCardPart(),
    LoadingCardPart(listener),
    P27CashAccountAdapter(context, quickTransferListener, listener),
    AccountRowAdapter(listener),
    SimpleAccountAdapter(listener),
    SavingsAccountAdapter(listener)
) {


    /**
     * One type that extends the listener interfaces of several card parts and adapters, so a
     * single implementation can be handed to each of them.
     */
    interface AccountsAdapterListener :
        BaseAccountAdapter.AccountActionListener,
        PrimaryActionsAdapter.PrimaryActionListener,
        OneLinerAdapter.OneLinerListener,
        CardListAdapter.CardClickListener,
        AccountsSummationAdapter.OnActionClickListener,
        InlineMessageAdapter.InlineMessageListener,
        AccountActionsCardPart.AccountActionsListener

    /**
     * Assumes every holder this adapter binds is a CardViewHolder, since the unchecked cast throws
     * for any other type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindCard(holder as CardViewHolder, position)
    }

    override fun bindCard(cardHolder: CardViewHolder, position: Int) {
        // Visibility is read only after super.bindCard, so it reflects whatever the bind for this
        // position left in place.
        super.bindCard(cardHolder, position)
        val binding = cardHolder.wrappedBinding
        // Holders whose binding has no quick transfer view are not passed a hidden flag here.
        if (binding is QuickTransferBinding) {
            // Hidden is true only for GONE, so a quick transfer view that is INVISIBLE still
            // counts as shown.
            cardHolder.setQuickTransferHidden(binding.quickTransfer.visibility == View.GONE)
        }
    }
}
