package se.sollenia.model.mas.adapter;

import link.Link;

import payload.BuntResult;

import se.sollenia.model.mas.adapter.task.IkfRegistrar;
import se.sollenia.model.mas.adapter.task.SebBuntTask;

/**
 * Requests into the bunt adapter, each answered through MasAccountListener: the attest overview and
 * the attest bunt of a registrar loaded, an attest task updated, the files of a registrar or a list attested.
 */
public interface MasBuntListener extends Link<MasAccountListener> {
    void loadAttestBunt(IkfRegistrar registrar);
    void attestRegistrarFiles(IkfRegistrar registrar);
    void updateAttestTask(SebBuntTask task);
    void attestFiles(BuntResult files);
    void loadAttestOverview();

    /** The attest lists' names: the files to attest go in as a bunt result (event 4). */
    default void sendFiles(BuntResult files) { attestFiles(files); }

    /** Attests the registrar's files (event 3). */
    default void signRegistrar(IkfRegistrar registrar) { attestRegistrarFiles(registrar); }
}
