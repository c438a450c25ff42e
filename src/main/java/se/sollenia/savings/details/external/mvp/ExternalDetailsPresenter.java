package se.sollenia.savings.details.external.mvp;

import app.presenter.BaseView;

public interface ExternalDetailsPresenter extends BaseView<ExternalDetailsView> {
    void refresh();

    /**
     * Both sections are set in one call, so each flag must be given.
     */
    void updateVisibility( boolean performanceVisible, boolean transactionsVisible);
}
