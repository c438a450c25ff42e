/*
 * Wraps the secure messages row. inflate creates contact_messages_item and fills the fields with
 * plain findViewById lookups. There is no bind step and no check that each view exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;

/** The binding of contact_messages_item: the secure messages row with its lock, label and unread count. */
public final class ContactMessagesItemBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView icon;
  public final ImageView lockIcon;
  public final TextView label;
  public final TextView sublabel;
  public final TextView badgeCount;

  /**
   * The constructor is public, so a caller already holding the views can build a binding without
   * inflating.
   */
  public ContactMessagesItemBinding(ConstraintLayout rootView, ImageView icon, ImageView lockIcon,
      TextView label, TextView sublabel, TextView badgeCount) {
    this.rootView = rootView;
    this.icon = icon;
    this.lockIcon = lockIcon;
    this.label = label;
    this.sublabel = sublabel;
    this.badgeCount = badgeCount;
  }

  public static ContactMessagesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_messages_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById returns null for an id not in the tree, so any of these fields is null if the
    // layout lacks that view. The root must be a ConstraintLayout for the cast.
    return new ContactMessagesItemBinding((ConstraintLayout) root, root.findViewById(R.id.icon),
        root.findViewById(R.id.lockIcon), root.findViewById(R.id.label), root.findViewById(R.id.sublabel),
        root.findViewById(R.id.badgeCount));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
