/*
 * View side of the OTP flow: a loading state and the shown phone number.
 */
package se.sollenia.core.app.otp;

import app.presenter.BaseListView;

public interface OtpFlowView extends BaseListView {
    void setLoading(boolean show);
    void showPhoneNumber(String phoneNumber);
}
