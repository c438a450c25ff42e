/*
 * Link typed to MasQueryListener that receives updated data results.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

import results.DataResult;

public interface MasDataUpdateListener extends Link<MasQueryListener> {
    void onDataUpdated(DataResult data);
}
