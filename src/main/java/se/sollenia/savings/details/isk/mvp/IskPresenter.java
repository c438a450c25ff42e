package se.sollenia.savings.details.isk.mvp;

import app.presenter.BaseView;

import se.sollenia.savings.details.mvp.Performance;

public interface IskPresenter extends BaseView<IskView> {
    void onOpen();

    void refresh();

    void showLoading();

    /**
     * Switches the unit in which performance is shown.
     */
    void setPerformanceUnit(Performance.Unit unit);

    void setBalanceVisible(boolean visible);

    /** Loads the account, performance and transactions; restoring says the screen comes back with its state. */
    void loadData(boolean restoring);

    /** Loads everything again (after the account was renamed). */
    void reload();

    /** Loads the next page of transactions. */
    void loadMore();

    /** refresh() in the form SavingsRefreshListener calls it; the flag is unused. */
    default void refresh(boolean force) {
        refresh();
    }
}
