/*
 * A list view contract for savings details: a progress toggle, an untyped ArrayList of payments,
 * an empty state or an error.
 */
package se.sollenia.savings.details.mvp;

import java.util.ArrayList;

import app.presenter.BaseListView;

public interface SavingsDetailsView extends BaseListView {
    void showProgress(boolean show);

    void showPayments(ArrayList payments);

    void showEmptyState();

    void showError(Exception exception);
}
