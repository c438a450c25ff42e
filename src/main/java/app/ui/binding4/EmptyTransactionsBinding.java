/*
 * Inflates a layout whose root is a RelativeLayout, verifies it has subtitle and title texts, then
 * returns a binding that keeps only the root.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.sollenia.ungdom.R;

public final class EmptyTransactionsBinding implements androidx.viewbinding.ViewBinding {
  public final RelativeLayout rootView;

  public EmptyTransactionsBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static EmptyTransactionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View view = inflater.inflate(R.layout.list_item_account_details_transactions_part_for_empty_content, parent, false);
    int id;
    missingId: {
      // Both texts are checked only for presence; neither is stored, but a layout lacking either
      // still throws below naming that ID.
      id = R.id.subtitle;
      TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      return new EmptyTransactionsBinding((RelativeLayout) view);
    }
    // id holds subtitle if both texts are missing, since subtitle is looked up first.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
