/*
 * Link typed to BuntCallbackListener that declares no methods.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

public interface MasTaskObserver extends Link<BuntCallbackListener> {
}
