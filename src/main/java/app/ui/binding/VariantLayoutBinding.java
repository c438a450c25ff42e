/*
 * Carries three layouts in one class. Each typed constructor fixes a variant and fills the generic
 * fields with different view types: divider is an ImageView in variant 1 and a TextView otherwise,
 * and check is an ImageView, an AppCompatImageView or a ProgressBar depending on the variant.
 * getRoot returns mainView for variant 1 and the ConstraintLayout rootView for the others.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

public final class VariantLayoutBinding implements ViewBinding {
  public final int variant;

  public final View mainView;

  public final ViewGroup container;

  public final ConstraintLayout rootView;

  public final View divider;

  public final View check;

  public final TextView title;

  /**
   * In variant 1 the root is mainView rather than rootView, and container is a LinearLayout.
   */
  public VariantLayoutBinding(View mainView, LinearLayout container, ConstraintLayout rootView,
      ImageView divider, ImageView check, TextView title) {
    variant = 1;
    this.mainView = mainView;
    this.container = container;
    this.rootView = rootView;
    this.divider = divider;
    this.check = check;
    this.title = title;
  }

  public VariantLayoutBinding(ConstraintLayout rootView, View mainView,
      ConstraintLayout container, TextView title, AppCompatImageView check,
      TextView divider) {
    variant = 0;
    this.rootView = rootView;
    this.mainView = mainView;
    this.container = container;
    this.title = title;
    this.check = check;
    this.divider = divider;
  }

  /**
   * Variant 2 stores a Button in mainView and a ProgressBar in check.
   */
  public VariantLayoutBinding(ConstraintLayout rootView, TextView title, Button mainView,
      TextView divider, ConstraintLayout container, ProgressBar check) {
    variant = 2;
    this.rootView = rootView;
    this.title = title;
    this.mainView = mainView;
    this.divider = divider;
    this.container = container;
    this.check = check;
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 1:
        return mainView;
      default:
        return rootView;
    }
  }
}
