/*
 * Link typed to MasTransferListener that receives bunt account data plus state signals without
 * payload.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

import messages.BuntAccount;

public interface MasBuntCallbacks extends Link<MasTransferListener> {
    void onBuntAccount(BuntAccount bunt);
    void onBuntPause();
    void onBuntResume();
    void onBuntRefresh();
    void onBuntStatus();
    void onBuntIdle();
    void onBuntStop();
}
