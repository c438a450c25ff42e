/*
 * Inflates a row whose amount is an AnimatedTextSwitcher rather than a plain TextView, plus
 * subtitle and title texts, all on a ConstraintLayout root. Each child must exist, or inflation
 * throws naming the first one absent.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.core.app.ui.AnimatedTextSwitcher;
import se.sollenia.ungdom.R;

public final class MatchingTransactionBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final AnimatedTextSwitcher amount;

  public final TextView subtitle;

  public final TextView title;

  public MatchingTransactionBinding(ConstraintLayout rootView,
      AnimatedTextSwitcher amount, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MatchingTransactionBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View view = inflater.inflate(R.layout.list_item_all_transactions_matching_transactions, parent, false);
    int id;
    missingId: {
      id = R.id.amount;
      // The cast throws ClassCastException if the view with this ID is some other type; a null
      // result passes the cast and is caught by the check below.
      AnimatedTextSwitcher amount = (AnimatedTextSwitcher) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (amount == null) {
        break missingId;
      }

      // The root is cast after amount is found, so a wrong root type surfaces as
      // ClassCastException only when amount exists.
      ConstraintLayout root = (ConstraintLayout) view;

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

      return new MatchingTransactionBinding(root, amount, subtitle, title);
    }
    // If title alone is missing, id is R.id.title at the break and the message names id/title.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
