/*
 * List-level callbacks for the provider screen, covering the institution list or its absence, the
 * empty state, progress indicators and errors.
 */
package se.sollenia.core.app.aggregation.list;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.lib.domain.model.tink.FinancialInstitution;

public interface ProviderListViewState extends BaseListView {
    void showNoInstitutions();

    void showInstitutions(List<FinancialInstitution> institutions);

    void showProvidersList();

    void hideEmptyState();

    void onError(Throwable throwable);

    void showProgress();

    void hideProgressDialog();

    void hideProgress();
}
