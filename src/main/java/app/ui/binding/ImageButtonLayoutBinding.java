/*
 * Wraps a root and a TextView. The root is a ConstraintLayout when built by the first constructor
 * (variant 0) and a LinearLayout when built by the second (any variant); getRoot casts the root
 * according to the variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

public final class ImageButtonLayoutBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup rootLayout;

  public final TextView textView;

  public ImageButtonLayoutBinding(ConstraintLayout rootLayout,
      ImageButton icon, TextView textView) {
    variant = 0;
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  public ImageButtonLayoutBinding(LinearLayout rootLayout, TextView textView,
      View iconView, int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootLayout;
      case 1:
        return getLinearRoot();
      default:
        return getLinearRoot();
    }
  }

  /**
   * Casts to LinearLayout for every variant, so it throws ClassCastException on a variant 0
   * object, whose root is a ConstraintLayout. getRoot calls it only for variants other than 0.
   */
  public final LinearLayout getLinearRoot() {
    switch (variant) {
      case 1:
        return (LinearLayout) rootLayout;
      default:
        return (LinearLayout) rootLayout;
    }
  }
}
