/*
 * Reacts to a plusgiro check result dispatched through RecipientRouter. It mirrors the bankgiro
 * listener: it unlinks itself from Link.DispatchUtils, then passes the event, the repository and
 * the pending SingleEmitter to RecipientRepositoryImpl.handleBgPgInfo, the same handler both check
 * kinds share.
 */
package se.sollenia.core.app.payment.form;

import link.Link;
import io.reactivex.SingleEmitter;
import se.sollenia.model.mas.adapter.RecipientRouter;
import se.sollenia.model.mas.adapter.model.SebBgPgInfo;

public final class BgPgInfoSuccessCallback extends RecipientRouter {
    public final RecipientRepositoryImpl repository;
    public final SingleEmitter<SebBgPgInfo> callback;

    public BgPgInfoSuccessCallback(final RecipientRepositoryImpl repository, final SingleEmitter<SebBgPgInfo> callback) {
        super();
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final void onPlusgiroChecked(androidx.compose.material.ripple.MasResult event) {
        // Unlinking happens before the handler runs, so this listener is already detached when the
        // emitter is passed on.
        Link.DispatchUtils.unlink(this);
        RecipientRepositoryImpl.handleBgPgInfo(this.repository, event, this.callback);
    }
}
