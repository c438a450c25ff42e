/*
 * Presenter contract for the order step: orderOtp takes the phone number to order for.
 */
package se.sollenia.core.app.otp.order.mvp;

import app.presenter.BaseView;

public interface OtpOrderPresenter extends BaseView<OtpOrderView> {
    void orderOtp(String phoneNumber);

}
