package se.sollenia.login.carousel;

import androidx.constraintlayout.motion.widget.MotionLayout;

import se.sollenia.ungdom.R;

public final class CarouselTransitionListener implements MotionLayout.i_2 {
  public final gb.a_2<za.e_2> onExpanded;

  public CarouselTransitionListener(gb.a_2<za.e_2> onExpanded) {
    this.onExpanded = onExpanded;
  }

  /**
   * Runs onExpanded only when the given id equals R.id.expanded; every other id and the other
   * three callbacks are ignored.
   */
  @Override public final void a(int i10) {
    if (i10 == R.id.expanded) {
      onExpanded.invoke();
    }
  }

  @Override public final void b() {

  }

  @Override public final void c(int i10) {

  }

  @Override public final void d(int i10, int i11, float v) {

  }
}
