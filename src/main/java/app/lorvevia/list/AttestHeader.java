/*
 * Singleton header formatter for items to attest. It gives a long title first and the short title
 * for both remaining slots, with its own icon.
 */
package app.lorvevia.list;

import se.sollenia.ungdom.R;

public final class AttestHeader extends BuntCountFormatter {
	public static final AttestHeader INSTANCE = new AttestHeader();

	public AttestHeader() {
		super(
			R.string.bunt_attest_header_long_summary_title,
			R.string.bunt_attest_header_short_summary_title,
			R.string.bunt_attest_header_short_summary_title,
			R.drawable.ic_bunt_to_attest_16
		);
	}
}
