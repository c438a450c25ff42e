package se.sollenia.core.app.otp;

import app.presenter.BaseView;

/**
 * Presenter bound to an OtpFlowView; adds close and message display.
 */
public interface OtpFlowPresenter extends BaseView<OtpFlowView> {
    void close();

    void showMessage(String message);

    /** The order step was given up (its error dialog answered): the flow ends as close() ends it. */
    default void onOrderAborted() {
        close();
    }
}
