/*
 * Adapts the e-invoice-sent callback of AbstractTaskPresenter to the CompletableEmitter given at
 * construction, unlinking itself before it signals the emitter.
 */
package se.sollenia.accounts.payments.repository;

import io.reactivex.CompletableEmitter;
import link.Link;
import se.sollenia.model.mas.adapter.AbstractTaskPresenter;
import se.sollenia.model.mas.adapter.model.MasError;

/**
 * Forwards the error of an e-invoice send to the wrapped CompletableEmitter.
 */
public final class PaymentErrorCallback extends AbstractTaskPresenter {
    public final CompletableEmitter callback;

    public PaymentErrorCallback(CompletableEmitter threadRequest) {
        this.callback = threadRequest;
    }

    @Override
    public final void onEInvoicesSent(MasError masError) {
        Link.DispatchUtils.unlink(this);
        CompletableEmitter threadRequest = this.callback;
        // A non-null masError errors the emitter, and onComplete then runs in either case; an
        // RxJava emitter ignores it once it has already terminated.
        if (masError != null) {
            threadRequest.onError(masError);
        }
        threadRequest.onComplete();
    }
}
