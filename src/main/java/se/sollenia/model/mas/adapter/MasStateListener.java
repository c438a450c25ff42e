package se.sollenia.model.mas.adapter;

import link.Link;

import mas.presentation.Pcbw182Result;
import mas.presentation.Pcbw189Result;

import se.sollenia.model.mas.adapter.model.MasError;

/**
 * Callbacks linked with MasTaskListener. The giro checks and the materials share one argument type,
 * while onPreferredAccountLoaded takes a different one.
 */
public interface MasStateListener extends Link<MasTaskListener> {
    void onPreferredAccountLoaded(androidx.appcompat.widget.BackendResult preferredAccount);
    void onBankgiroChecked(androidx.compose.material.ripple.MasResult bankgiroInfo);
    void onMaterialsLoaded(androidx.compose.material.ripple.MasResult materials);
    void onPlusgiroChecked(androidx.compose.material.ripple.MasResult plusgiroInfo);
    /**
     * Both PCBW182 callbacks, the check and the creation, receive a Pcbw182Result.
     */
    void onRecipient182Checked(Pcbw182Result result);
    void onRecipient182Created(Pcbw182Result result);
    /**
     * The payment, task-update and transfer outcomes each arrive as a MasError alone.
     */
    void onPaymentCreated(MasError error);
    void onTaskUpdateSaved(MasError error);
    void onTransferCreated(MasError error);
    /**
     * The PCBW189 pair matches the PCBW182 pair but takes a Pcbw189Result, declared in the
     * opposite order.
     */
    void onRecipient189Created(Pcbw189Result result);
    void onRecipient189Checked(Pcbw189Result result);
}
