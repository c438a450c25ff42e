/*
 * Measures the vertical travel of a touch against the platform's scaled touch slop. The start
 * point lives in touchStartY across events, with -1 meaning unset. Move and release events share
 * one check.
 */
package se.sollenia.core.app.payment.accountpicker.v27;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;

import encode.MathUtils;
import app.util.ViewUtils;

/**
 * Hides the keyboard when the user has swiped at least the touch slop distance on the y-axis.
 */
public final class KeyboardDismissTouchListener implements View.OnTouchListener {

  public final P27AbsAccountPickerFragment fragment;
  /**
   * Scaled touch slop in pixels. requireContext throws unless the fragment is attached when the
   * listener is built.
   */
  public final int touchSlop;

  /**
   * Y where the gesture started. A value of -1 means unset, so the next move or release takes its
   * own rounded y as the start.
   */
  public int touchStartY;

  public KeyboardDismissTouchListener(P27AbsAccountPickerFragment fragment) {
    this.fragment = fragment;
    touchSlop = ViewConfiguration.get(fragment.requireContext()).getScaledTouchSlop();
    touchStartY = -1;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    Integer eventAction = event != null ? event.getAction() : null;
    // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE. A null event passes through
    // every branch untouched.
    if (eventAction == null || eventAction != 0) {
      int touchSlop = this.touchSlop;
      Fragment fragment = this.fragment;
      if (eventAction == null || eventAction != 1) {
        if (eventAction != null && eventAction == 2) {
          float y = event.getY();
          if (touchStartY < 0) {
            touchStartY = MathUtils.roundFloat(y);
          }
          // Example: slop 24, start 100, y 130 gives 30 > 24, so the keyboard hides and the start
          // resets, and the next move measures afresh.
          if (Math.abs(touchStartY - y) > touchSlop) {
            ViewUtils.hideKeyboard(fragment.getActivity());
            touchStartY = -1;
          }
        }
      } else {
        float y = event.getY();
        if (touchStartY < 0) {
          touchStartY = MathUtils.roundFloat(y);
        }
        if (Math.abs(touchStartY - y) > touchSlop) {
          ViewUtils.hideKeyboard(fragment.getActivity());
          touchStartY = -1;
        }
      }
    } else {
      touchStartY = (int) event.getY();
    }
    // The event is never consumed, so the view still scrolls and clicks as usual.
    return false;
  }
}
