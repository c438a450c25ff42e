/*
 * View contract for the institution list. It covers loading and progress indicators, errors,
 * messages, and an empty state. showInstitutions accepts any List, while showResults requires an
 * ArrayList.
 */
package se.sollenia.core.app.aggregation.add.list;

import java.util.ArrayList;
import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.lib.domain.model.tink.FinancialInstitution;

public interface AddInstitutionView extends BaseListView {
    void hideLoading();

    void hideProgress();

    void onError(Throwable throwable);

    void showEmptyState();

    void showInstitutions(List<FinancialInstitution> institutions);

    void showMessage(String message);

    void showProgress();

    void showResults(ArrayList<FinancialInstitution> results);
}
