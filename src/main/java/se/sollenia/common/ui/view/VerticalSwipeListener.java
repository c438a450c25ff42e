/*
 * Touch listener that reports an upward swipe once the finger rises more than the system touch
 * slop above a start point, then rearms for the next swipe.
 */
package se.sollenia.common.ui.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class VerticalSwipeListener implements View.OnTouchListener {
    /**
     * -1 means no start point is recorded. It is reset after each reported swipe, so the next MOVE
     * or UP event re-anchors.
     */
    public int startY = -1;

    /**
     * Triggered by an upward swipe gesture. Does not require that the view has been scrolled to bottom.
     */
    public abstract void onSwipeUp();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Covers a gesture whose DOWN was missed, or one continuing after a reported
                // swipe: the current point becomes the new start.
                if (startY < 0) {
                    startY = Math.round(event.getY());
                }

                // Example: start 400, current y 360 and slop 24 px give 40 > 24, so a swipe is
                // reported.
                if (startY - event.getY() > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    onSwipeUp();
                    startY = -1;
                }
                break;

            default:
                // no-op
        }

        // Never consumes the event, so the view keeps its own scrolling and click handling.
        return false;
    }
}
