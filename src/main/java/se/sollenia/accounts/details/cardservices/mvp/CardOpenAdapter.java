package se.sollenia.accounts.details.cardservices.mvp;

import se.sollenia.model.mas.adapter.UpcomingTransactionRelay;

/**
 * Adds no members; all behaviour is inherited from UpcomingTransactionRelay.
 */
public final class CardOpenAdapter extends UpcomingTransactionRelay {
}
