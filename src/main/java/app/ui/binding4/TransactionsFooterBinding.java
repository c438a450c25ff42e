/*
 * Inflates a footer row on a LinearLayout root, requires a divider and a footer title, and binds
 * only the title.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.sollenia.ungdom.R;

public final class TransactionsFooterBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final TextView footerTitle;

  public TransactionsFooterBinding(LinearLayout rootView,
      TextView footerTitle) {
    this.rootView = rootView;
    this.footerTitle = footerTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static TransactionsFooterBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View view = inflater.inflate(R.layout.list_item_account_details_transactions_part_for_footer, parent, false);
    int id;
    missingId: {
      // The divider is looked up only to confirm it exists; it is not stored, and its absence
      // throws below naming id/divider.
      id = R.id.divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footerTitle;
      TextView footerTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (footerTitle == null) {
        break missingId;
      }

      // Reached only with both children present; the root cast fails if the layout's top view is
      // not a LinearLayout.
      return new TransactionsFooterBinding((LinearLayout) view, footerTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
