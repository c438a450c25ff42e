package se.sollenia.core.app.otp.verify.mvp;

import app.presenter.BaseView;

/**
 * Presenter for the verify step, bound to an OtpVerifyView.
 */
public interface OtpVerifyPresenter extends BaseView<OtpVerifyView> {

}
