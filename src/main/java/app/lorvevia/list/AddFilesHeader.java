/*
 * Singleton header formatter that passes one string resource for all three title slots, together
 * with the add-files icon, to BuntCountFormatter.
 */
package app.lorvevia.list;

import se.sollenia.ungdom.R;

public final class AddFilesHeader extends BuntCountFormatter {
	public static final AddFilesHeader INSTANCE = new AddFilesHeader();
	public AddFilesHeader() {
		super(
			R.string.bunt_add_header_files_summary_title,
			R.string.bunt_add_header_files_summary_title,
			R.string.bunt_add_header_files_summary_title,
			R.drawable.ic_bunt_add_files_16
		);
	}
}
