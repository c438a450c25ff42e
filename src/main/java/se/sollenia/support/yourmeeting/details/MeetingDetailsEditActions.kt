/*
 * Listens to the edit sheet and acts on the details fragment. Reschedule opens the meeting's
 * reschedule page, or shows an error when there is no URL. Cancel asks for confirmation in a
 * dialog, and the positive button passes control to `DialogButtonListener` with the fragment.
 */
package se.sollenia.support.yourmeeting.details

import dialogs.AlertDialogBuilder
import app.dialogs.DialogButtonListener
import navigation.showFragment
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.support.yourmeeting.YourMeetingWebViewFragment
import se.sollenia.ungdom.R

class MeetingDetailsEditActions(
    private val fragment: MeetingDetailsFragment,
) : EditMeetingBottomSheet.EditMeetingBottomSheetListener {

    override fun onReschedule() {
        fragment.apply {
            AnalyticsTrackers.trackEvent("MEETING_RESCHEDULE", "your meeting", emptyMap())
            val reschedulingUrl = meetingDetails.rescheduleUrl
            // With no URL, the sheet is left open. An error event carrying the cause is tracked,
            // and a generic message is shown.
            if (reschedulingUrl.isNullOrEmpty()) {
                AnalyticsTrackers.trackEvent(
                    "MEETING_SUPPORT_ERROR",
                    "your meeting",
                    mutableMapOf("type" to "RESCHEDULE_URL", "error" to "No reschedule url found."),
                )
                showError(R.string.error_generic_error_message)
            } else {
                bottomSheet?.dismiss()
                // The flag is set before the page opens, while the fragment is still current.
                rescheduling = true
                showFragment(
                    requireActivity(),
                    YourMeetingWebViewFragment.newInstance(
                        reschedulingUrl,
                        "your_meeting_reschedule_web",
                        null,
                    ),
                    "",
                )
            }
        }
    }

    override fun onCancel() {
        fragment.apply {
            // The sheet is dismissed before the dialog appears, so the two are never shown
            // together.
            bottomSheet?.dismiss()
            AnalyticsTrackers.trackEvent("MEETING_CANCEL", "your meeting", emptyMap())
            AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert).apply {
                setTitle(R.string.meeting_details_cancel_confirmation_title)
                setMessage(R.string.meeting_details_cancel_confirmation_description)
                setPositiveButton(
                    R.string.meeting_details_cancel_confirmation_positive,
                    DialogButtonListener(22, fragment),
                )
                // The negative button has no listener, so declining leaves the meeting untouched.
                setNegativeButton(R.string.common_action_cancel, null)
            }.show()
        }
    }
}
