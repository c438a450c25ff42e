/*
 * Link typed to MasComposeListener that declares no methods.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

public interface MasComposeObserver extends Link<MasComposeListener> {
}
