/*
 * Link typed to MasErrorMapperFactory that receives session messages and cancels.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

import materials.Session;

public interface MasMessageCallback extends Link<MasErrorMapperFactory> {
    void onCancel();

    void onMessageReceived(Session it);
}
