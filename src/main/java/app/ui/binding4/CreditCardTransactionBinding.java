/*
 * Inflates one transaction row and binds its category icon, date, divider, subtitle, sum and
 * title, all of them required. Lookups run in a fixed order inside a labeled block; the first
 * missing one breaks out with id still naming it, and the code after the block turns that ID into
 * a resource name for the NullPointerException.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;

public final class CreditCardTransactionBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView categoryIcon;

  public final TextView date;

  public final View divider;

  public final TextView subtitle;

  public final TextView sum;

  public final TextView title;

  public CreditCardTransactionBinding(ConstraintLayout rootView,
      ImageView categoryIcon, TextView date, View divider,
      TextView subtitle, TextView sum, TextView title) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.date = date;
    this.divider = divider;
    this.subtitle = subtitle;
    this.sum = sum;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CreditCardTransactionBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View view = inflater.inflate(R.layout.list_item_credit_card_transaction_item, parent, false);
    int id;
    missingId: {
      id = R.id.categoryIcon;
      ImageView categoryIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is typed as plain View, so any widget with this ID passes with no cast.
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      // Cast between lookups: with categoryIcon, date and divider present but a root of another
      // type, this throws ClassCastException rather than the missing-view exception.
      ConstraintLayout root = (ConstraintLayout) view;

      id = R.id.subtitle;
      TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      return new CreditCardTransactionBinding(root, categoryIcon, date, divider,
          subtitle, sum, title);
    }
    // Example: with every view but sum present, the block exits at the sum check, id equals
    // R.id.sum and the message names id/sum.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
