/*
 * Link typed to MasDataObserver that receives bunt data.
 */
package se.sollenia.model.mas.adapter;

import bunt.Bunt;

import link.Link;

public interface MasDataListener extends Link<MasDataObserver> {
    void onDataReceived(Bunt bunt);
}
