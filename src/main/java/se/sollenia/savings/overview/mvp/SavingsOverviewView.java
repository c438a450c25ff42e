/*
 * A list view contract that the overview presenter fills: accounts, pending accounts and summary
 * cards each arrive as separate lists of OverviewAdapter.SavingsItem, with loading, empty, dialog
 * and error states alongside.
 */
package se.sollenia.savings.overview.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.savings.overview.adapters.OverviewAdapter;

public interface SavingsOverviewView extends BaseListView {
    void hideLoading();

    void showAccounts(List<? extends OverviewAdapter.SavingsItem> items);

    void showDialog(String title, String message, String button);

    void showEmptyState();

    /**
     * The error comes as a numeric code together with its message text.
     */
    void showError(int code, String message);

    void showPendingAccounts(List<? extends OverviewAdapter.SavingsItem> items);

    void showSummaryCards(List<? extends OverviewAdapter.SavingsItem> items);
}
