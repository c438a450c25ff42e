/*
 * Sends a bunt request to the bunt adapter as a subscription event with no payload, code 25 and
 * itself as the source.
 */
package se.sollenia.model.mas.adapter;

import link.ListenerSubscription;

public final class BuntTaskStarter extends ParentLinkedNode {
    public final BuntAdapter buntAdapter;

    public BuntTaskStarter(BuntAdapter buntAdapter) {
        this.buntAdapter = buntAdapter;
    }

    @Override
    public final void onBuntRequest() {
        this.buntAdapter.enqueueEvent(new ListenerSubscription(null, 25, this));
    }
}
