/*
 * Link typed to MasDataUpdateListener that declares no methods.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

public interface MasQueryListener extends Link<MasDataUpdateListener> {
}
