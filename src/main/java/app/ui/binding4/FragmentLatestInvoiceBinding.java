/*
 * Binds the latest invoice screen. bind looks up toolbar, then content_list, and builds the
 * binding only when both are found, with the given view as its LinearLayout root.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.ungdom.R;

/** Binds fragment_latest_invoice: its toolbar and the list of the invoice's content. */
public final class FragmentLatestInvoiceBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final Toolbar toolbar;
  public final RecyclerView contentList;

  public FragmentLatestInvoiceBinding(LinearLayout rootView, Toolbar toolbar,
      RecyclerView contentList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentList = contentList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentLatestInvoiceBinding bind(View view) {
    // id tracks the lookup in progress, so the message below names the first missing view.
    int id;
    // Breaking out of this block skips the return and lands on the throw.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.content_list;
      RecyclerView contentList =
          (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (contentList == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if view is not a LinearLayout.
      return new FragmentLatestInvoiceBinding((LinearLayout) view, toolbar, contentList);
    }
    // For example, with no toolbar the message ends in the toolbar's resource name, and
    // content_list is never searched.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
