/*
 * View callbacks for item lists with or without an error, loading, a service agreement and a
 * connect-ticket dialog; it links to ConnectedProvidersView.
 */
package app.model.mas;

import dialog.DialogModel;

import link.Link;

public interface ItemsView extends Link<ConnectedProvidersView> {
    void showItems(ItemsWithError items);
    void showItemsWithError(ItemsWithError items);
    void showLoading();
    void showServiceAgreement(androidx.appcompat.widget.BackendResult serviceAgreement);

    void showConnectTicket(DialogModel ticket);
}
