/*
 * Offers only bind, for an edit_meeting_bottom_sheet view the caller has already inflated. bind
 * finds both buttons and requires the root to be a LinearLayout.
 */
package se.sollenia.feature.support.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * Binds edit_meeting_bottom_sheet: the buttons that reschedule or cancel a booked meeting.
 */
public final class EditMeetingBottomSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button reschedule;
    public final Button cancel;

    public EditMeetingBottomSheetBinding(LinearLayout root, Button reschedule, Button cancel) {
        this.root = root;
        this.reschedule = reschedule;
        this.cancel = cancel;
    }

    public static EditMeetingBottomSheetBinding bind(View rootView) {
        Button reschedule = ViewBindings.findChildViewById(rootView, R.id.reschedule);
        Button cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
        if (reschedule == null || cancel == null) {
            // Both lookups run first. When both buttons are missing, reschedule is the one named
            // in the message.
            String name = rootView.getResources().getResourceName(reschedule == null ? R.id.reschedule : R.id.cancel);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The cast fails if the root is not a LinearLayout.
        return new EditMeetingBottomSheetBinding((LinearLayout) rootView, reschedule, cancel);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
