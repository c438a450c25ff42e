/*
 * Turns each bunt callback into a ListenerSubscription queued on the given bunt adapter, with its
 * own integer code and this adapter as the source. Only onBuntAccount carries a payload, the
 * account itself; the other events send null.
 */
package se.sollenia.model.mas.adapter;

import link.ListenerSubscription;

import messages.BuntAccount;

public final class BuntEventAdapter extends AbstractOtpPresenter {
    public final BuntAdapter buntAdapter;

    public BuntEventAdapter(BuntAdapter buntAdapter) {
        this.buntAdapter = buntAdapter;
    }

    @Override
    public final void onBuntRefresh() {
        // Codes used in this class: account 20, pause 21, stop 22, resume 23, refresh 24.
        this.buntAdapter.enqueueEvent(new ListenerSubscription(null, 24, this));
    }

    @Override
    public final void onBuntStop() {
        this.buntAdapter.enqueueEvent(new ListenerSubscription(null, 22, this));
    }

    @Override
    public final void onBuntAccount(BuntAccount it) {
        this.buntAdapter.enqueueEvent(new ListenerSubscription(it, 20, this));
    }

    @Override
    public final void onBuntPause() {
        this.buntAdapter.enqueueEvent(new ListenerSubscription(null, 21, this));
    }

    @Override
    public final void onBuntResume() {
        this.buntAdapter.enqueueEvent(new ListenerSubscription(null, 23, this));
    }
}
