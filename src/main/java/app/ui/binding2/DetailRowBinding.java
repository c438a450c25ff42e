/*
 * Gives one detail row its title, value and divider views; inflate creates the row and fills all
 * three fields at once.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.sollenia.ungdom.R;

/** The binding of detail_row: one row of a card transaction's details, its title, value and the divider under it. */
public final class DetailRowBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final TextView title;
  public final TextView value;
  public final View divider;

  public DetailRowBinding(LinearLayout rootView, TextView title, TextView value, View divider) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
    this.divider = divider;
  }

  public static DetailRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The three lookups are unchecked, so a missing child becomes a null field; the root cast
    // throws if the layout's top view is not a LinearLayout.
    return new DetailRowBinding((LinearLayout) root, root.findViewById(R.id.title), root.findViewById(R.id.value), root.findViewById(R.id.divider));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
