package se.sollenia.accounts.payments.repository;

import callbacks.ThreadRequest;
import link.Link;
import se.sollenia.model.mas.adapter.AbstractTaskPresenter;
import se.sollenia.model.mas.adapter.model.MasError;

/**
 * Forwards the outcome of a finished task to the ThreadRequest, calling exactly one of onError or
 * onSuccess.
 */
public final class PaymentCallbackAdapter extends AbstractTaskPresenter {
    public final ThreadRequest callback;

    public PaymentCallbackAdapter(ThreadRequest threadRequest) {
        this.callback = threadRequest;
    }

    @Override
    public final void onTaskCompleted(MasError masError) {
        // Unregisters before notifying, so the adapter is detached even if the callback throws.
        Link.DispatchUtils.unlink(this);
        ThreadRequest threadRequest = this.callback;
        // A null error means the task succeeded.
        if (masError != null) {
            threadRequest.onError(masError);
        } else {
            threadRequest.onSuccess();
        }
    }
}
