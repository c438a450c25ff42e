/*
 * Singleton header formatter for items to send, with the long title, the short title twice, and
 * its own icon.
 */
package app.lorvevia.list;

import se.sollenia.ungdom.R;

public final class SignHeader extends BuntCountFormatter {
	public static final SignHeader INSTANCE = new SignHeader();

	public SignHeader() {
		super(
			R.string.bunt_sign_header_long_summary_title,
			R.string.bunt_sign_header_short_summary_title,
			R.string.bunt_sign_header_short_summary_title,
			R.drawable.ic_bunt_to_send_16
		);
	}
}
