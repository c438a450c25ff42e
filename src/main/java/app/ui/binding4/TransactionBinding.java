/*
 * Binds an existing view tree: bind looks up eight required children in a fixed order, keeps seven
 * of them plus the root, and returns them in a binding. The first child it cannot find ends the
 * labeled block with id still set, and the code after the block throws a NullPointerException
 * carrying that ID's resource name. Nothing is inflated here; the caller passes the root view.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.accounts.ui.TransactionTag;
import se.sollenia.ungdom.R;

public final class TransactionBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView currencyCode;

  public final TextView currencyTitle;

  public final View separator;

  public final TextView transactionAmount;

  public final TextView transactionDate;

  public final TextView transactionMessage;

  /**
   * TransactionTag is a custom view type; the lookup casts to it, so a view of another type with
   * this ID throws ClassCastException.
   */
  public final TransactionTag transactionTag;

  public TransactionBinding(ConstraintLayout rootView,
      TextView currencyCode, TextView currencyTitle,
      View separator, TextView transactionAmount,
      TextView transactionDate, TextView transactionMessage,
      TransactionTag transactionTag) {
    this.rootView = rootView;
    this.currencyCode = currencyCode;
    this.currencyTitle = currencyTitle;
    this.separator = separator;
    this.transactionAmount = transactionAmount;
    this.transactionDate = transactionDate;
    this.transactionMessage = transactionMessage;
    this.transactionTag = transactionTag;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout; the cast after the separator lookup fails otherwise, but
   * only once currencyCode, currencyTitle and separator were found.
   */
  public static TransactionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.currencyCode;
      TextView currencyCode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (currencyCode == null) {
        break missingId;
      }

      id = R.id.currencyTitle;
      TextView currencyTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (currencyTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.transactionAmount;
      TextView transactionAmount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (transactionAmount == null) {
        break missingId;
      }

      id = R.id.transactionDate;
      TextView transactionDate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (transactionDate == null) {
        break missingId;
      }

      // Checked only for presence: the binding keeps no field for the date label, yet a tree
      // without it fails to bind.
      id = R.id.transactionDateLabel;
      TextView transactionDateLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (transactionDateLabel == null) {
        break missingId;
      }

      id = R.id.transactionMessage;
      TextView transactionMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (transactionMessage == null) {
        break missingId;
      }

      // The last lookup, so a missing transactionTag is reported only when all seven earlier views
      // exist.
      id = R.id.transactionTag;
      TransactionTag transactionTag = (TransactionTag) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (transactionTag == null) {
        break missingId;
      }

      return new TransactionBinding(root, currencyCode, currencyTitle,
          separator, transactionAmount, transactionDate, transactionMessage, transactionTag);
    }
    // Example: a tree lacking both transactionDate and transactionMessage exits at
    // transactionDate, the earlier check, and the message names id/transactionDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
