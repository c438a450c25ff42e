/*
 * Holds whether an error is shown, its title and message string resources, and optional raw error
 * text; the title defaults to the edit-failed string.
 */
package se.sollenia.support.yourmeeting.details

import androidx.annotation.StringRes
import se.sollenia.ungdom.R

data class Error(
    val show: Boolean,
    @StringRes val titleResID: Int = R.string.meeting_details_edit_failed_title,
    @StringRes val messageResID: Int,
    val errorMessage: String?,
) {
    // The meeting details screen's names for the fields above.
    val shouldShow: Boolean get() = show
    val error: String? get() = errorMessage
    val errorTitle: Int get() = titleResID
    val errorDescription: Int get() = messageResID
}
