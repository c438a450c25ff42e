/*
 * Link typed to MasCardListener that accepts card verification request data.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

import se.sollenia.model.mas.api.CardVerificationReqData;

public interface CardVerificationListener extends Link<MasCardListener> {
    void verifyCard(CardVerificationReqData cardVerificationReqData);
}
