package se.sollenia.accounts.payments.repository;

import callbacks.ThreadRequest;
import link.Link;
import se.sollenia.model.mas.adapter.AbstractTaskPresenter;
import se.sollenia.model.mas.adapter.model.MasError;

/**
 * Forwards a login error to the wrapped ThreadRequest.
 */
public final class PaymentErrorCallback extends AbstractTaskPresenter {
    public final ThreadRequest callback;

    public PaymentErrorCallback(ThreadRequest threadRequest) {
        this.callback = threadRequest;
    }

    @Override
    public final void onLoginError(MasError masError) {
        // Unregisters before any callback runs, so it is detached even if one throws.
        Link.DispatchUtils.unlink(this);
        ThreadRequest threadRequest = this.callback;
        if (masError != null) {
            threadRequest.onError(masError);
        }
        threadRequest.onSuccess();
    }
}
