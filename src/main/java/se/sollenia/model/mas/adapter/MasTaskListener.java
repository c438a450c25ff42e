package se.sollenia.model.mas.adapter;

import link.Link;

import se.sollenia.model.mas.adapter.model.SebRecipient;
import se.sollenia.model.mas.adapter.task.SebTask;
import se.sollenia.model.mas.api.PCBW182;
import se.sollenia.model.mas.api.PCBW189;

/**
 * Requests into the task adapter, each answered through MasStateListener: new PCBW182 and PCBW189
 * recipients checked and created, tasks made payments or transfers or updated, giro numbers checked,
 * the preferred account and the materials loaded.
 */
public interface MasTaskListener extends Link<MasStateListener> {
    void checkNewRecipient182(PCBW182 recipient);
    void checkNewRecipient189(PCBW189 recipient);
    void createRecipient182(PCBW182 recipient);
    void updateTask(SebTask task);
    void createPayment(SebTask task);
    void createTransfer(SebTask task);
    void loadPreferredAccount(SebRecipient recipient);
    void checkBankgiro(SebRecipient recipient);
    void checkPlusgiro(SebRecipient recipient);
    void createRecipient189(PCBW189 recipient);
    void loadMaterials(boolean forceReload);

    /** Saves an account recipient: the task adapter creates it (Skapa01Mottagare01). */
    default void submitPcbw182(PCBW182 recipient) {
        createRecipient182(recipient);
    }

    /** Saves a bankgiro recipient (Skapa02Mottagare02), as the save-recipient callback sends it. */
    default void submitPcbw189(PCBW189 recipient) {
        createRecipient189(recipient);
    }
}
