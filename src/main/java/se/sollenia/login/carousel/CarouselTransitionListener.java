/*
 * Runs a callback when a MotionLayout transition completes at the R.id.expanded state. The start,
 * trigger and change callbacks are empty, so completion at any other state id has no effect.
 */
package se.sollenia.login.carousel;

import androidx.constraintlayout.motion.widget.MotionLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import se.sollenia.ungdom.R;

public final class CarouselTransitionListener implements MotionLayout.TransitionListener {
  /**
   * Called with no arguments on each completion at the expanded state; its Unit result is ignored.
   */
  public final Function0<Unit> onExpanded;

  public CarouselTransitionListener(Function0<Unit> onExpanded) {
    this.onExpanded = onExpanded;
  }

  @Override public final void onTransitionCompleted(MotionLayout motionLayout, int i10) {
    if (i10 == R.id.expanded) {
      onExpanded.invoke();
    }
  }

  @Override public final void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

  }

  @Override public final void onTransitionTrigger(MotionLayout motionLayout, int i10, boolean positive, float progress) {

  }

  @Override public final void onTransitionChange(MotionLayout motionLayout, int i10, int i11, float v) {

  }
}
