/*
 * Inflates a header row with a FrameLayout root and binds the one ImageView with ID
 * search_transactions, throwing if it is absent.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import se.sollenia.ungdom.R;

public final class TransactionsSearchHeaderBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final ImageView searchIcon;

  public TransactionsSearchHeaderBinding(FrameLayout rootView,
      ImageView searchIcon) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static TransactionsSearchHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent provides layout parameters only; the inflated view is not added to it.
    View view = inflater.inflate(R.layout.list_item_accounts_transactions_search_header, parent, false);
    int id;
    missingId: {
      id = R.id.search_transactions;
      ImageView searchIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new TransactionsSearchHeaderBinding((FrameLayout) view, searchIcon);
    }
    // With a single lookup, id can only be R.id.search_transactions at this point, so the message
    // always names it.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
