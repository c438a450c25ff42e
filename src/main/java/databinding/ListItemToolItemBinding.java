/*
 * Inflates a tool row, casts its root to FrameLayout, and looks up the tool button and counter
 * with findViewById, without checking for null. A missing ID leaves the matching field null, and
 * no exception is thrown.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import se.sollenia.ungdom.R;

/** The binding of list_item_tool_item: a tool's row, its button (icon, title, lock) and its counter. */
public final class ListItemToolItemBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;
  public final TextView toolButton;
  public final TextView toolCounter;

  public ListItemToolItemBinding(FrameLayout rootView, TextView toolButton, TextView toolCounter) {
    this.rootView = rootView;
    this.toolButton = toolButton;
    this.toolCounter = toolCounter;
  }

  public static ListItemToolItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The cast runs right after inflating, so a layout whose top element is not a FrameLayout
    // fails here, before any lookup or attach.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.list_item_tool_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById also checks the root itself, and gives null when no view has the ID.
    return new ListItemToolItemBinding(root, root.findViewById(R.id.toolButton), root.findViewById(R.id.toolCounter));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
