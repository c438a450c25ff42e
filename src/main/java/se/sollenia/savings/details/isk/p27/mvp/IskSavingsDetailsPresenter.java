package se.sollenia.savings.details.isk.p27.mvp;

import app.presenter.BaseView;

import se.sollenia.lib.domain.model.accounts.AccountTransaction;
import se.sollenia.savings.details.mvp.Performance;

/**
 * Presenter for the ISK details screen. It handles retry, back, transaction taps and changes of
 * the performance unit.
 */
public interface IskSavingsDetailsPresenter extends BaseView<IskSavingsDetailsView> {

    void loadDetails();

    void onRetry();

    void onBack();

    void setLoading(boolean loading);

    void onTransactionSelected(AccountTransaction.Booked booked);

    void onPerformanceUnitChanged(Performance.Unit unit);

    /** Loads the account and its transactions again (pull-to-refresh). */
    void refresh();

    /** refresh() in the form SavingsRefreshListener calls it; the flag is unused. */
    default void refresh(boolean force) {
        refresh();
    }
}
