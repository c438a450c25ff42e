/*
 * Presenter contract for the verify step: it checks a code, resends to a phone number, and exposes
 * a Navigator that ends the flow.
 */
package se.sollenia.core.app.otp.verify.mvp;

import app.presenter.BaseView;

public interface OtpVerifyPresenter extends BaseView<OtpVerifyView> {
    /** Ends the OTP flow. */
    interface Navigator {
        void exitFlow();
    }

    Navigator getNavigator();

    void verifyCode(String code);

    void resendCode(String phoneNumber);

}
