/*
 * View callbacks that show connected and available e-invoice providers, messages and an empty
 * state, and that hide content; it links to ItemsView, which links back here.
 */
package app.model.mas;

import link.Link;

import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider;
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider;

public interface ConnectedProvidersView extends Link<ItemsView> {
    void showMessage(String message);
    void showConnectedProvider(EinvoiceConnectedProvider provider);
    void showProvider(EinvoiceProvider provider);
    void showEmpty();
    void hideContent();
}
