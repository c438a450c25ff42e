/*
 * Hides the soft keyboard once a touch has moved vertically farther than the system touch slop. It
 * never consumes the event, so the touched view still receives it.
 */
package se.sollenia.core.app.payment.accountpicker;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import encode.MultiFormatEncoder;

import app.util.ViewUtils;

public final class AccountPickerTouchListener implements View.OnTouchListener {

    public final int touchSlop;
    public int downY;
    public final AbsAccountPickerFragment fragment;

    public AccountPickerTouchListener(AbsAccountPickerFragment fragment) {
        this.fragment = fragment;
        ViewConfiguration vc = ViewConfiguration.get(fragment.requireContext());
        touchSlop = vc.getScaledTouchSlop();
        // -1 means no start point is recorded.
        downY = -1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = (int) event.getY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            float y = event.getY();
            // With no recorded start, for example after the last hide or when no ACTION_DOWN was
            // seen, the current position becomes the start.
            if (downY < 0) {
                downY = MultiFormatEncoder.roundFloat(y);
            }
            // hide the keyboard once the finger moved farther than the touch slop
            if (Math.abs(downY - y) > touchSlop) {
                ViewUtils.hideKeyboard(fragment.getActivity());
                // Resetting lets the next event set a new start. With a slop of 8 and a start at
                // 100, a move to 109 hides the keyboard once, and another drag of more than 8 is
                // needed before it hides again.
                downY = -1;
            }
        }
        return false;
    }
}
