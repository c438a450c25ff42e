/*
 * Each click builds a new edit sheet wired to the fragment's edit actions and stores it in
 * `fragment.bottomSheet`, so those actions can dismiss it later.
 */
package se.sollenia.support.yourmeeting.details

import android.view.View

class EditMeetingClickListener(
    private val fragment: MeetingDetailsFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val editMeetingBottomSheet =
            EditMeetingBottomSheet(MeetingDetailsEditActions(fragment))
        fragment.bottomSheet = editMeetingBottomSheet
        editMeetingBottomSheet.show(
            fragment.requireActivity().supportFragmentManager,
            "edit-meeting-sheet",
        )
    }
}
