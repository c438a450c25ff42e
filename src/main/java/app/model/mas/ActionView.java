/*
 * View callbacks for loading, messages, a key-value item and an empty state, linked to ErrorView.
 */
package app.model.mas;

import link.Link;

public interface ActionView extends Link<ErrorView> {
    void showLoading();
    void hideLoading();
    void showMessage(String message);

    void showKeyValue(KeyValueItem keyValueItem);
    void showEmpty();
}
