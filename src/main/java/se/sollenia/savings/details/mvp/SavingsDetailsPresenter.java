package se.sollenia.savings.details.mvp;

import app.presenter.BaseView;

import se.sollenia.savings.model.Payments;

/**
 * Presenter for savings details, driven by a time frame and a performance unit.
 */
public interface SavingsDetailsPresenter extends BaseView<SavingsDetailsView> {
    void setTimeFrame(Payments.TimeFrame timeFrame);

    void refreshPayments();

    void setPerformanceUnit(Performance.Unit unit);

    void onDismiss();

    /** Pull-to-refresh (FragmentRefreshListener): loads the account and its details again. */
    void refresh();
}
