package se.sollenia.savings.details.external.mvp;

import app.presenter.BaseView;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface ExternalDetailsPresenter extends BaseView<ExternalDetailsView> {
    void refresh();

    /**
     * Both sections are set in one call, so each flag must be given.
     */
    void updateVisibility( boolean performanceVisible, boolean transactionsVisible);

    /** The update button of the screen's connected bank card. */
    void updateProvider(ConnectedTinkProvider provider);
}
