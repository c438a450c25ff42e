/*
 * Link typed to MasDataListener that declares no methods.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

public interface MasDataObserver extends Link<MasDataListener> {
}
