/*
 * Adapts a ThreadRequest into a MasAction: execute calls the wrapped request's run directly, with
 * no checks, so a null request fails only when executed.
 */
package se.sollenia.feature.tools.einvoice.detail.mvp;

import action.MasAction;

import rx.ThreadRequest;

public final class EinvoiceDetailClickAction extends MasAction {
    public final ThreadRequest action;

    public EinvoiceDetailClickAction(ThreadRequest action) {
        this.action = action;
    }

    @Override
    public final void execute() {
        action.run();
    }
}
