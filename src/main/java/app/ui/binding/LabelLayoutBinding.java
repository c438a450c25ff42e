/*
 * Inflates a label layout and binds its ConstraintLayout root and text view as variant 0; getRoot
 * returns the root for every variant.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;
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

  /** Inflates label_layout (the payments overview's empty row). */
  public static LabelLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added by addView afterwards, so parent
    // still supplies layout parameters while the caller decides on attachment. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.label_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LabelLayoutBinding((ConstraintLayout) root, root.findViewById(R.id.text_view), 0);
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      default:
        return rootView;
    }
  }
}
