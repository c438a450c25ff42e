/*
 * Singleton header formatter for items awaiting attestation, with separate long, tasks and files
 * titles and its own icon.
 */
package app.lorvevia.list;

import android.content.Context;

import se.sollenia.ungdom.R;

public final class AwaitingAttestHeader extends BuntCountFormatter {
	public static final AwaitingAttestHeader INSTANCE = new AwaitingAttestHeader();
	public AwaitingAttestHeader() {
		super(
			R.string.bunt_awaiting_attest_header_long_summary_title,
			R.string.bunt_awaiting_attest_header_tasks_summary_title,
			R.string.bunt_awaiting_attest_header_files_summary_title,
			R.drawable.ic_bunt_waiting_for_attest_16
		);
	}

	@Override
	public final Object formatTasksCount(final Context context, final int totalTaskCount) {
		// Returns the count itself, boxed as an Integer, and ignores the context; a count of 4
		// yields 4.
		return totalTaskCount;
	}

	@Override
	public final Object formatFilesCount(final Context context, final int totalFilesCount) {
		// Same as for tasks: the raw file count comes back unchanged.
		return totalFilesCount;
	}
}
