/*
 * Bridges a MAS task callback to a suspended coroutine. When showMasError runs, it detaches itself
 * through Link.DispatchUtils.unlink and then resumes the waiting continuation with an OtpResult.
 */
package se.sollenia.accounts.payments.details.old.common.mvp;

import link.Link;
import result.OtpResult;
import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

import se.sollenia.model.mas.adapter.AbstractTaskPresenter;
import se.sollenia.model.mas.adapter.model.MasError;

/**
 * Resumes the waiting coroutine with the outcome of a MAS task.
 */
public final class BuntResultCallback extends AbstractTaskPresenter {
    public final CancellableContinuation<OtpResult<Unit>> continuation;

    @Override
    public final void showMasError(MasError masError) {
        Link.DispatchUtils.unlink(this);
        // A null MasError signals success. A continuation resumes at most once, so one instance
        // serves a single outcome.
        if (masError != null) {
            continuation.resumeWith(new OtpResult.Error<>(masError, null));
        } else {
            continuation.resumeWith(new OtpResult.Success<>(Unit.INSTANCE));
        }
    }

    public BuntResultCallback(CancellableContinuation<OtpResult<Unit>> cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }
}
