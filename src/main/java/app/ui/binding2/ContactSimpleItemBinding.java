/*
 * Gives a contact link row its icon and label as fields; inflate is the only static factory here,
 * building the row and looking up both children in one step.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;

/** The binding of contact_simple_item: a contact link's icon and label. */
public final class ContactSimpleItemBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView icon;
  public final TextView label;

  public ContactSimpleItemBinding(ConstraintLayout rootView, ImageView icon, TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  public static ContactSimpleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Uses plain findViewById with no checks, so a child absent from the layout leaves its field
    // null instead of throwing as the categorizer bindings do.
    return new ContactSimpleItemBinding((ConstraintLayout) root, root.findViewById(R.id.icon), root.findViewById(R.id.label));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
