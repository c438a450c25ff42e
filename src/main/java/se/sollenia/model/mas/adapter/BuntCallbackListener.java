/*
 * Link typed to MasTaskObserver, declaring one bunt request callback.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

public interface BuntCallbackListener extends Link<MasTaskObserver> {
    void onBuntRequest();
}
