/*
 * Bridges a finished MAS task to an RxJava Completable: onTaskChanged reads the MasError from the
 * event, unlinks this presenter from Link dispatch, then ends the emitter stored at construction.
 */
package se.sollenia.accounts.payments.repository;

import events.ErrorEvent;
import io.reactivex.CompletableEmitter;
import link.Link;
import se.sollenia.model.mas.adapter.AbstractTaskPresenter;
import se.sollenia.model.mas.adapter.model.MasError;

/**
 * Forwards the outcome of a finished task to the CompletableEmitter, calling exactly one of onError or
 * onSuccess.
 */
public final class PaymentCallbackAdapter extends AbstractTaskPresenter {
    public final CompletableEmitter callback;

    public PaymentCallbackAdapter(CompletableEmitter threadRequest) {
        this.callback = threadRequest;
    }

    @Override
    public final void onTaskChanged(ErrorEvent event) {
        MasError masError = event.error();
        // Unlinking comes first, so this presenter is already detached when the emitter is
        // terminated.
        Link.DispatchUtils.unlink(this);
        CompletableEmitter threadRequest = this.callback;
        if (masError != null) {
            threadRequest.onError(masError);
        } else {
            threadRequest.onComplete();
        }
    }
}
