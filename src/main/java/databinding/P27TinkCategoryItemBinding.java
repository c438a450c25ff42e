/*
 * Inflates a category cell, casts its root to LinearLayout, and finds its icon and name with
 * findViewById. A missing ID leaves that field null instead of throwing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.sollenia.ungdom.R;

/** The binding of p27_tink_category_item: a category to pick, its icon above its name. */
public final class P27TinkCategoryItemBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final ImageView icon;
  public final TextView category;

  public P27TinkCategoryItemBinding(LinearLayout rootView, ImageView icon, TextView category) {
    this.rootView = rootView;
    this.icon = icon;
    this.category = category;
  }

  public static P27TinkCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attach set to false the parent only supplies layout params; with true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.p27_tink_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast fails with ClassCastException if the inflated root is not a LinearLayout.
    return new P27TinkCategoryItemBinding((LinearLayout) root, root.findViewById(R.id.icon), root.findViewById(R.id.category));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
