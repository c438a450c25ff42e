/*
 * Wraps the ConstraintLayout root of a layout with two text views. Only the root is exposed, and
 * getRoot returns rootView whatever the variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

public final class TwoTextLayoutBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout rootView;

  public TwoTextLayoutBinding(ConstraintLayout rootView, TextView firstText,
      TextView secondText, int variant) {
    this.variant = variant;
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      default:
        return rootView;
    }
  }
}
