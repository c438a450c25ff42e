package se.sollenia.accounts.details.cardservices.mvp;

import io.reactivex.SingleEmitter;
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay;

/**
 * The card's open-page request: its page, or the failure that stopped it, goes to {@link #emitter}.
 */
public final class CardOpenAdapter extends UpcomingTransactionRelay {
    /** Where the answer goes: the open page's pending request. */
    public SingleEmitter<Object> emitter;

    @Override
    public void onContentLoaded(Object content) {
        emitter.onSuccess(content);
    }

    @Override
    public void onErrorLoadingProfile(Throwable throwable) {
        emitter.tryOnError(throwable);
    }
}
