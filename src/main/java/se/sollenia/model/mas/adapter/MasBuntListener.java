package se.sollenia.model.mas.adapter;

import link.Link;

import payload.BuntResult;

import se.sollenia.model.mas.adapter.task.IkfRegistrar;
import se.sollenia.model.mas.adapter.task.SebBuntTask;

/**
 * Linked with MasAccountListener; registrar ready and updated both take an IkfRegistrar.
 */
public interface MasBuntListener extends Link<MasAccountListener> {
    void onRegistrarReady(IkfRegistrar task);
    void onRegistrarUpdated(IkfRegistrar task);
    void onBuntTaskStarted(SebBuntTask task);
    void onBuntResult(BuntResult result);
    void onBuntReset();
}
