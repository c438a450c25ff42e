/*
 * Inflates an account row under a RecyclerView parent, binding balance, name and number texts on a
 * ConstraintLayout root. The constructor stores whatever kind it is given; inflate passes 1, and
 * getRoot returns the same root for any kind.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.ungdom.R;

public final class QuickTransferAccountBinding implements androidx.viewbinding.ViewBinding {
  public final int kind;

  public final ConstraintLayout rootView;

  public final TextView balance;

  public final TextView name;

  public final TextView number;

  public QuickTransferAccountBinding(ConstraintLayout rootView,
      TextView balance, TextView name, TextView number, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.balance = balance;
    this.name = name;
    this.number = number;
  }

  @Override
  public View getRoot() {
    // every kind uses the same root
    switch (kind) {
      default: {
        return rootView;
      }
    }
  }

  public static QuickTransferAccountBinding inflate(LayoutInflater inflater,
      RecyclerView parent) {
    View view = inflater.inflate(R.layout.quick_transfer_picker_account_layout, parent, false);
    int id;
    missingId: {
      // The first failing lookup among balance, name and number is reported; earlier ones win when
      // several are missing.
      id = R.id.accountBalance;
      TextView balance = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.accountName;
      TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.accountNumber;
      TextView number = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (number == null) {
        break missingId;
      }

      // Kind 1 is hard-coded here; other kinds come only from calling the constructor directly.
      return new QuickTransferAccountBinding((ConstraintLayout) view, balance, name, number, 1);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
