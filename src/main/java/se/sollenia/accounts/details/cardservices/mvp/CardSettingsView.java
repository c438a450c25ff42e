/*
 * View contract for card settings; it toggles a loading indicator and shows the settings as a list
 * of adapter card items.
 */
package se.sollenia.accounts.details.cardservices.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.accounts.details.cardservices.CardSettingsAdapter;

public interface CardSettingsView extends BaseListView {
    void showLoading();
    void hideLoading();
    void showCardSettings(List<? extends CardSettingsAdapter.CardItem> cardSettings);
}
