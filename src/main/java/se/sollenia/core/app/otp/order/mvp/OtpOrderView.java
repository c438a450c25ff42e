/*
 * Callbacks the order step's view answers: loading, the returned ticket, errors, a confirmation
 * and navigating back.
 */
package se.sollenia.core.app.otp.order.mvp;

import app.presenter.BaseListView;

public interface OtpOrderView extends BaseListView {

    void showLoading();

    void hideLoading();

    void showOrderId(String ticket);

    void onError(Throwable throwable);

    void showConfirmation();

    void navigateBack();
}
