/*
 * Inflates one transaction row and keeps references to its amount, date, title and type text
 * views. inflate creates the layout without attaching it, then requires each child in turn. It
 * throws NullPointerException naming the first id that was not found, and otherwise builds the
 * binding around the root ConstraintLayout.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

import se.sollenia.ungdom.R;

import views.ViewFinder;

public final class TransactionItemBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  public TransactionItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull TextView date, @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.amount = amount;
    this.date = date;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false, so the parent only provides layout parameters and the caller adds the
    // row.
    View root = inflater.inflate(R.layout.list_item_transaction_content, parent, false);

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order amount, date, title, type; if date and type are both missing, the
    // break fires at date and only date is reported.
    missingId: {
      id = R.id.amount;
      TextView amount = (TextView) ViewFinder.findChildViewById(root, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewFinder.findChildViewById(root, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = (TextView) ViewFinder.findChildViewById(root, id);
      if (type == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only after all four children exist; any other root
      // type throws ClassCastException.
      return new TransactionItemBinding((ConstraintLayout) root, amount, date, title, type);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
