/*
 * Link typed to MasErrorMapper that declares no methods.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

public interface MasErrorResultListener extends Link<MasErrorMapper> {
}
