package se.sollenia.support.customerservice.overview.mvp;

import app.presenter.BaseView;

/**
 * Presenter for the customer service overview, with retry and back actions.
 */
public interface CustomerServiceOverviewPresenter extends BaseView<CustomerServiceOverviewView> {

    void onBack();

    void onRetry();

    /**
     * DialogButtonListener kind 21 (the guide storage permission dialog). Nothing in the app starts
     * that kind, and the guides overview downloads no file, so there is no step to continue.
     */
    default void onPermissionConfirmed() {
    }

}
