package se.sollenia.savings.details.external.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;
import se.sollenia.savings.details.mvp.DetailsData;

import se.sollenia.savings.details.adapter.TransactionItem;

/**
 * View contract for an external account: loading, error, performance, transactions and refresh
 * state.
 */
public interface ExternalDetailsView extends BaseListView {
    void showLoading2();

    void showError2(Exception exception);

    void showPerformance(DetailsData performance );

    void showTransactions(List<? extends TransactionItem> transactionItems);

    void setRefreshing(boolean refreshing);

    /** The connected banks' side of the screen, as the fragment answers it (no presenter calls these yet). */
    void showProvidersError(Exception e);

    void onSessionInvalid();

    void showMigrationSheet(ConnectedTinkProvider connectedProvider);
}
