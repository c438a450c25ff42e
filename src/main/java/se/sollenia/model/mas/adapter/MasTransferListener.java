package se.sollenia.model.mas.adapter;

import link.Link;

import events.AlertMessage;
import config.AppConfig;
import messages.TransferRequest;

/**
 * Linked with MasBuntCallbacks; an id change arrives as a plain string, and clearing carries no
 * data.
 */
public interface MasTransferListener extends Link<MasBuntCallbacks> {
    void onTransferStarted(TransferRequest transfer);
    void onTransferUpdated(AlertMessage message);
    void onTransferSent(AppConfig it);
    void onTransferIdChanged(String id);
    void onTransferFailed(androidx.appcompat.widget.h_2 error);
    void onTransferCleared();
}
