package se.sollenia.support.customerservice.overview.mvp;

import app.presenter.BaseView;

/**
 * Presenter for the customer service overview, with retry and back actions.
 */
public interface CustomerServiceOverviewPresenter extends BaseView<CustomerServiceOverviewView> {

    void onBack();

    void onRetry();

}
