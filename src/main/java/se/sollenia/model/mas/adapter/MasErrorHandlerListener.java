/*
 * Link typed to MasErrorMapperProvider that receives session messages and cancels.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

import materials.Session;

public interface MasErrorHandlerListener extends Link<MasErrorMapperProvider> {
    void onCancel();
    void onMessageReceived(Session it);
}
