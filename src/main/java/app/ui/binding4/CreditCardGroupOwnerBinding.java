/*
 * Inflates a row that needs a holder account text and a holder name text and keeps both with its
 * ConstraintLayout root, throwing if either is absent.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;

public final class CreditCardGroupOwnerBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView holderAccount;

  public final TextView holderName;

  public CreditCardGroupOwnerBinding(ConstraintLayout rootView,
      TextView holderAccount, TextView holderName) {
    this.rootView = rootView;
    this.holderAccount = holderAccount;
    this.holderName = holderName;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CreditCardGroupOwnerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View view = inflater.inflate(R.layout.list_item_credit_card_transactions_group_owner, parent, false);
    int id;
    missingId: {
      // Lookups run in a fixed order, account before name, and the first null ends the labeled
      // block with id still set to that ID.
      id = R.id.card_holder_account;
      TextView holderAccount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (holderAccount == null) {
        break missingId;
      }

      id = R.id.card_holder_name;
      TextView holderName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (holderName == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new CreditCardGroupOwnerBinding((ConstraintLayout) view, holderAccount, holderName);
    }
    // For a missing holder name, id is R.id.card_holder_name here and the message ends with
    // id/card_holder_name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
