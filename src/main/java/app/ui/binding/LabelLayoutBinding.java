package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

public final class LabelLayoutBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout rootView;

  public final TextView textView;

  public LabelLayoutBinding(ConstraintLayout rootView, TextView textView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.textView = textView;
  }

  /**
   * The switch has only a default branch, so any variant yields rootView.
   */
  @Override
  public final View getRoot() {
    switch (variant) {
      default:
        return rootView;
    }
  }
}
