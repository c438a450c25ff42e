/*
 * View callbacks of the verify step: showing and hiding loading, a code error and general errors.
 */
package se.sollenia.core.app.otp.verify.mvp;

import app.presenter.BaseListView;

public interface OtpVerifyView extends BaseListView {

    void showLoading();

    void hideLoading();

    void showCodeError();

    void onError(Throwable throwable);
}
