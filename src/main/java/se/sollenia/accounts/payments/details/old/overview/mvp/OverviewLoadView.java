/*
 * List view contract that adds a single call to dismiss the overview.
 */
package se.sollenia.accounts.payments.details.old.overview.mvp;

import app.presenter.BaseListView;

public interface OverviewLoadView extends BaseListView {
    void dismissOverview();
}
