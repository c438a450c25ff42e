/*
 * Inflates a header row on a RelativeLayout root and exposes its amount and title texts, failing
 * with an exception that names the first required child it cannot find.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.sollenia.ungdom.R;

public final class CreditCardGroupHeaderBinding implements androidx.viewbinding.ViewBinding {
  public final RelativeLayout rootView;

  public final TextView amount;

  public final TextView title;

  public CreditCardGroupHeaderBinding(RelativeLayout rootView,
      TextView amount, TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CreditCardGroupHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The view is not attached to parent; parent only shapes its layout parameters.
    View view = inflater.inflate(R.layout.list_item_credit_card_transactions_group_header, parent, false);
    int id;
    missingId: {
      id = R.id.group_amount;
      TextView amount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (title == null) {
        // Reached only after group_amount was found, so a header missing both IDs reports
        // group_amount, the earlier one.
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new CreditCardGroupHeaderBinding((RelativeLayout) view, amount, title);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
