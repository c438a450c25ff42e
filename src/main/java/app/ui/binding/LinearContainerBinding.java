/*
 * Binds a layout that exposes only its root, whose type depends on the variant: variants 0 and 1
 * treat it as a LinearLayout and any other variant as a ConstraintLayout. inflate always builds
 * variant 0 from card_empty_item.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;

public final class LinearContainerBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup rootView;

  public LinearContainerBinding(ViewGroup rootView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
  }

  /** Inflates card_empty_item, the card settings row shown when a card has none (variant 0). */
  public static LinearContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LinearContainerBinding((LinearLayout) root, 0);
  }

  public final LinearLayout getLinearContainer() {
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  /**
   * The variant must match the root's class. For example, variant 2 with a LinearLayout root makes
   * the cast below throw ClassCastException, and getLinearContainer casts to LinearLayout whatever
   * the variant.
   */
  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return getLinearContainer();
      case 1:
        return getLinearContainer();
      default:
        return (ConstraintLayout) rootView;
    }
  }
}
