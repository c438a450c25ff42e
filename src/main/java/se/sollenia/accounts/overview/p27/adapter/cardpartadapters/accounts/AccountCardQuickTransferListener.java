package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts;

import java.math.BigDecimal;

import me.AccountItemAction;
import se.sollenia.quicktransfer.MoneyPileView;

/**
 * Binds an account card's amount and its money pile view.
 */
public interface AccountCardQuickTransferListener {
    void bindAmount(AccountItemAction.Id id, BigDecimal amount);
    void bindMoneyPile(MoneyPileView target);
    P27QuickTransferData getPileAdapter();

    /** A tap on one of the account card's money piles: the pile's amount is bound to the card, as a drop binds it. */
    default void onQuickTransfer(AccountItemAction.Pile pile, BigDecimal amount) {
        bindAmount(new AccountItemAction.Id(pile.getAccountId()), amount);
    }
}
