/*
 * Wraps the inflated inline message list in a binding whose only field and root is one
 * RecyclerView. The two-argument inflate passes attachToParent false to the three-argument one, so
 * both overloads take the same path.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.ungdom.R;

/** The binding of view_inline_message_list: the list of inline messages, its RecyclerView as root. */
public final class InlineMessageBinding implements androidx.viewbinding.ViewBinding {
  public final RecyclerView recyclerView;

  public InlineMessageBinding(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /** Inflates without attaching; parent only supplies layout params. */
  public static InlineMessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  public static InlineMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, with parent only supplying layout params, and
    // attaching is done by hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_inline_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById also matches the view it is called on, so a root carrying the recyclerView ID
    // is found as itself.
    return new InlineMessageBinding((RecyclerView) root.findViewById(R.id.recyclerView));
  }

  @Override
  public RecyclerView getRoot() {
    return recyclerView;
  }
}
