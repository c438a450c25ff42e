/*
 * Reacts to a bankgiro check result dispatched through RecipientRouter. The listener unlinks
 * itself from Link.DispatchUtils first, then hands the event, its repository and the pending
 * SingleEmitter to RecipientRepositoryImpl.handleBgPgInfo, which settles the caller's Single.
 */
package se.sollenia.core.app.payment.form;

import link.Link;
import io.reactivex.SingleEmitter;
import se.sollenia.model.mas.adapter.RecipientRouter;
import se.sollenia.model.mas.adapter.model.SebBgPgInfo;

public final class BgPgInfoCallback extends RecipientRouter {
    public final RecipientRepositoryImpl repository;
    public final SingleEmitter<SebBgPgInfo> callback;

    public BgPgInfoCallback(final RecipientRepositoryImpl repository, final SingleEmitter<SebBgPgInfo> callback) {
        super();
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final void onBankgiroChecked(androidx.compose.material.ripple.MasResult event) {
        // Unlinking happens before the result is handled, so this listener is already detached
        // when the emitter is passed on.
        Link.DispatchUtils.unlink(this);
        RecipientRepositoryImpl.handleBgPgInfo(this.repository, event, this.callback);
    }
}
