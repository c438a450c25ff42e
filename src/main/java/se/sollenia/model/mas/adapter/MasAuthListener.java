package se.sollenia.model.mas.adapter;

import link.Link;

/**
 * Linked with MasSettingsListener; the links and the poll status take different argument types.
 */
public interface MasAuthListener extends Link<MasSettingsListener> {
    void onExtraPaymentStatusLoaded(androidx.appcompat.widget.BackendResult pollStatus);
    void onExtraPaymentLinksLoaded(androidx.compose.material.ripple.MasResult links);
}
