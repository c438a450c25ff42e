package app.model.mas;

import dialog.DialogModel;

import link.Link;

/**
 * Linked to ConnectedProvidersView, which links back to this view.
 */
public interface ItemsView extends Link<ConnectedProvidersView> {
    void showItems(ItemsWithError items);
    void showItemsWithError(ItemsWithError items);
    void showLoading();
    void showBottomSheet(androidx.appcompat.widget.BackendResult bottomSheet);

    void showErrorDialog(DialogModel dialog);
}
