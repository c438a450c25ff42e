/*
 * Binds the views of one transaction row. inflate creates transaction_row under a parent without
 * attaching it, finds each child by id, and passes the root and the children to the public
 * constructor, which only stores them. The fields are final, so a binding keeps the same views for
 * as long as it lives. getRoot returns the ConstraintLayout root, narrowing the ViewBinding return
 * type for callers.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;

/**
 * The binding of transaction_row: a transaction's category or youth icon, description, type,
 * date and amount, and the divider under the row.
 */
public final class TransactionRowBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView categoryIcon;
  public final ImageView youthIcon;
  public final TextView description;
  public final TextView typeLabel;
  public final TextView dateView;
  public final TextView amountView;
  public final View divider;

  /**
   * Stores the given views as they are, so a caller that already holds the row's views can build a
   * binding without going through inflate.
   */
  public TransactionRowBinding(ConstraintLayout rootView, ImageView categoryIcon, ImageView youthIcon,
      TextView description, TextView typeLabel, TextView dateView, TextView amountView, View divider) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.youthIcon = youthIcon;
    this.description = description;
    this.typeLabel = typeLabel;
    this.dateView = dateView;
    this.amountView = amountView;
    this.divider = divider;
  }

  /** Inflates transaction_row under [parent] without attaching it. */
  public static TransactionRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.transaction_row, parent, false);
    return new TransactionRowBinding((ConstraintLayout) root, root.findViewById(R.id.categoryIcon),
        root.findViewById(R.id.youthIcon), root.findViewById(R.id.description),
        root.findViewById(R.id.typeLabel), root.findViewById(R.id.dateView),
        root.findViewById(R.id.amountView), root.findViewById(R.id.divider));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
