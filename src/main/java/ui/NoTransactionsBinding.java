/*
 * Inflates the empty-state row of a transaction list and keeps only its root RelativeLayout.
 * inflate still requires the subtitle and title children, and throws NullPointerException naming
 * the first one missing.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import binding.RootBinding;

import se.sollenia.ungdom.R;

import views.ViewFinder;

public final class NoTransactionsBinding implements RootBinding {
  @NonNull
  public final RelativeLayout rootView;

  public NoTransactionsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflated without attaching, so adding the row to the parent is left to the caller.
    View root = inflater.inflate(R.layout.list_item_transaction_no_transactions, parent, false);

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The subtitle and title lookups only test that the views exist; neither is stored, so the
    // binding's sole field is the root.
    missingId: {
      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findChildViewById(root, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      return new NoTransactionsBinding((RelativeLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
