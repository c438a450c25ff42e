package se.sollenia.core.app.otp;

import app.presenter.BaseView;

/**
 * Presenter bound to an OtpFlowView; adds close and message display.
 */
public interface OtpFlowPresenter extends BaseView<OtpFlowView> {
    void close();

    void showMessage(String message);
}
