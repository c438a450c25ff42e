/*
 * Link typed to CardVerificationListener that receives the card verification result.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

public interface MasCardListener extends Link<CardVerificationListener> {
    void onCardVerificationResult(androidx.appcompat.widget.BackendResult verification);
}
