/*
 * Screen view for the provider list: it shows one institution or an empty state and receives the
 * add-provider tap.
 */
package se.sollenia.core.app.aggregation.list;

import app.presenter.BaseView;

import se.sollenia.lib.domain.model.tink.FinancialInstitution;

public interface ProviderListView extends BaseView<ProviderListViewState> {
    void showInstitution(FinancialInstitution institution);

    void showEmptyState();

    void onAddProviderClicked();
}
