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
}
