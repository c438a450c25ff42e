package se.sollenia.accounts.details.cardservices.mvp;

import se.sollenia.model.mas.adapter.UpcomingTransactionRelay;

/**
 * Same as CardOpenAdapter, but kept as its own final type so the two can be told apart.
 */
public final class CardLimitAdapter extends UpcomingTransactionRelay {
    /** Who asks the bank for a card's settings or a new limit; no such request stands in the MAS adapter, so nothing sets it yet. */
    public CardRequester delegate;

    public interface CardRequester {
        void onCardRequested(String cardId);
        void onCardLimitChanged(String cardId, String limit);
    }
}
