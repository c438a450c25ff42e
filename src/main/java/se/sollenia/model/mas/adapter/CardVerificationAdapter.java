/*
 * Queues each card verification request on the MAS adapter as a ListenerSubscription with code 17,
 * the request data as payload and itself as the source.
 */
package se.sollenia.model.mas.adapter;

import link.ListenerSubscription;

import se.sollenia.model.mas.api.CardVerificationReqData;

public final class CardVerificationAdapter extends LinkedReferenceNode {
    public final MasAdapter masAdapter;

    public CardVerificationAdapter(MasAdapter masAdapter) {
        this.masAdapter = masAdapter;
    }

    @Override
    public final void verifyCard(CardVerificationReqData data) {
        this.masAdapter.enqueueEvent(new ListenerSubscription(data, 17, this));
    }
}
