package se.sollenia.accounts.details.cardservices.mvp;

import io.reactivex.SingleEmitter;
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay;

/**
 * Same as CardOpenAdapter, but kept as its own final type so the two can be told apart.
 */
public final class CardLimitAdapter extends UpcomingTransactionRelay {
    /** Who asks the bank for a card's settings or its product information: the account adapter sets it when the relay is added. */
    public CardRequester delegate;
    /** Where the answer goes: the card services' pending request. */
    public SingleEmitter<Object> emitter;

    public interface CardRequester {
        void onCardRequested(String cardId);
        void onCardLimitChanged(String cardId, String limit);
    }
}
