package se.sollenia.model.mas.adapter;

import link.Link;

import events.AlertMessage;
import materials.Session;
import events.AlertEvent;

/**
 * Linked with MasBuntCallbacks; the autostart token arrives as a plain string, and a cancel carries no
 * data.
 */
public interface MasTransferListener extends Link<MasBuntCallbacks> {
    void onAuthResult(AlertEvent authResult);
    void onDigipassChallengeReceived(AlertMessage challenge);
    void onAuthCompleted(Session session);
    void onAutoStartTokenReceived(String autoStartToken);
    void onMbidStatusReceived(androidx.appcompat.widget.BackendResult mbidStatus);
    void onRequestCancelled();
}
