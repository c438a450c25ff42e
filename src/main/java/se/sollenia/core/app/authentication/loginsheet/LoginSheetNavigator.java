/*
 * Reacts to authentication-service callbacks for the login sheet. When verification is required,
 * it builds a VerifyFragment from the user, session and OTP values and shows it in a message
 * dialog titled with fragment_verify_title. Only onVerificationRequired acts; the other callbacks
 * take no action.
 */
package se.sollenia.core.app.authentication.loginsheet;

import androidx.fragment.app.FragmentActivity;

import app.auth.AuthServiceListener;
import se.sollenia.core.app.authentication.VerifyFragment;
import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.adapter.model.OtpStatusData;
import se.sollenia.ungdom.R;
import app.util.ErrorDialogs;

public final class LoginSheetNavigator implements AuthServiceListener {
	public final FragmentActivity activity;

	public LoginSheetNavigator(FragmentActivity fragmentActivity) {
		this.activity = fragmentActivity;
	}

	@Override
	public final void onVerificationRequired(String userId, String sessionId, String otpId, OtpStatusData otpStatusData) {
		VerifyFragment.Companion.getClass();
		// All four arguments go into newInstance unchanged and in the same order.
		VerifyFragment verifyFragment = VerifyFragment.Companion.newInstance(userId, sessionId, otpId, otpStatusData);
		FragmentActivity fragmentActivity = this.activity;
		// The activity supplies both the dialog host and the title string.
		ErrorDialogs.showMessageDialog(fragmentActivity, verifyFragment, fragmentActivity.getString(R.string.fragment_verify_title), false);
	}

	public final void onCancelled() {
	}

	@Override
	public final void onLoginError(String userId, String sessionId, MasError masError) {
	}

	public final void onCompleted() {
	}
}
