package se.sollenia.support.yourmeeting.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import delegates.viewBinding
import se.sollenia.core.app.ui.BaseBottomSheetFragment
import se.sollenia.feature.support.databinding.EditMeetingBottomSheetBinding
import se.sollenia.ungdom.R

/**
 * The listener comes in through the constructor and lives only on this instance; both buttons just
 * forward to it and leave dismissing to the listener. A sheet the system re-creates (rotation,
 * process restore) is built without one, so its buttons do nothing.
 */
class EditMeetingBottomSheet(private val listener: EditMeetingBottomSheetListener? = null) :
    BaseBottomSheetFragment() {

    private val binding by viewBinding(EditMeetingBottomSheetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.reschedule.setOnClickListener {
            listener?.onReschedule()
        }

        binding.cancel.setOnClickListener {
            listener?.onCancel()
        }
    }

    /**
     * attachToRoot is false because the fragment attaches the view itself; binding binds to this
     * view once it exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.edit_meeting_bottom_sheet, container, false)

    /** The sheet's close action as the click dispatcher's else kind names it: the sheet is dismissed. */
    val actions get() = this
    fun onClose() = dismiss()

    interface EditMeetingBottomSheetListener {
        fun onReschedule()
        fun onCancel()
    }
}
