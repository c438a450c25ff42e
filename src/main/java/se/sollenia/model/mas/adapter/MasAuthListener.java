package se.sollenia.model.mas.adapter;

import link.Link;

/**
 * Linked with MasSettingsListener; success and failure take different argument types.
 */
public interface MasAuthListener extends Link<MasSettingsListener> {
    void onAuthSuccess(androidx.appcompat.widget.BackendResult session);
    void onAuthFailed(androidx.compose.material.ripple.MasResult session);
}
