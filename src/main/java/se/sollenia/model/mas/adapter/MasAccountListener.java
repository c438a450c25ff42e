package se.sollenia.model.mas.adapter;

import link.Link;

import events.AlertMessage;

import mas.presentation.AccountResult;

import se.sollenia.model.mas.adapter.model.MasError;

/**
 * Linked with MasBuntListener, which links back; the results take different argument types, and
 * errors arrive as MasError.
 */
public interface MasAccountListener extends Link<MasBuntListener> {
    void onSignFilesResult(androidx.appcompat.widget.BackendResult signFilesResult);
    void onAttestOverviewLoaded(androidx.compose.material.ripple.MasResult attestOverview);
    void onAttestTaskUpdated(MasError error);
    void onSignResult(AccountResult signResult);
    void onAttestBuntLoaded(androidx.viewpager2.widget.MasTripleResult attestBunt);
    void onLoginRequested(AlertMessage message);
}
