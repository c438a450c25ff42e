package se.sollenia.model.mas.adapter;

import link.ListenerSubscription;

import materials.Session;

/**
 * Sends code 70 carrying the Session on a message, and code 71 with no payload on cancel.
 */
public final class BuntEventListener extends ErrorLinkEnd {
    public final BuntAdapter buntAdapter;

    public BuntEventListener(BuntAdapter buntAdapter) {
        this.buntAdapter = buntAdapter;
    }

    @Override
    public final void onCancel() {
        this.buntAdapter.enqueueEvent(new ListenerSubscription(null, 71, this));
    }

    @Override
    public final void onMessageReceived(Session it) {
        this.buntAdapter.enqueueEvent(new ListenerSubscription(it, 70, this));
    }
}
