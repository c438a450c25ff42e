/*
 * Wraps an already inflated categorization sheet. bind calls the private constructor, which casts
 * the root to CoordinatorLayout and fills each field with findViewById. The lookups are not
 * checked, so any field whose ID is absent stays null and no exception is thrown.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.ungdom.R;

/** The binding of p27_tink_categorization_fragment: the transaction's header over the categories to pick, in a bottom sheet. */
public final class P27TinkCategorizationFragmentBinding implements androidx.viewbinding.ViewBinding {
  public final CoordinatorLayout rootView;
  public final LinearLayout bottomSheet;
  public final LinearLayout content;
  public final LinearLayout bottomSheetHeader;
  public final ImageView category;
  public final TextView transactionMessage;
  public final TextView transactionType;
  public final TextView amount;
  public final ImageButton closeButton;
  public final RecyclerView categoryGrid;
  public final RecyclerView transferGrid;
  public final Button cancelButton;
  public final ProgressBar loading;

  /**
   * Private, so bind is the only way to build an instance; it never inflates.
   */
  private P27TinkCategorizationFragmentBinding(View root) {
    // This cast is the only step that can throw: a root that is not a CoordinatorLayout fails with
    // ClassCastException before any lookup.
    rootView = (CoordinatorLayout) root;
    // findViewById searches the root and all its descendants and returns the first match, or null.
    bottomSheet = root.findViewById(R.id.bottomSheet);
    content = root.findViewById(R.id.content);
    bottomSheetHeader = root.findViewById(R.id.bottomSheetHeader);
    category = root.findViewById(R.id.category);
    transactionMessage = root.findViewById(R.id.transactionMessage);
    transactionType = root.findViewById(R.id.transactionType);
    amount = root.findViewById(R.id.amount);
    closeButton = root.findViewById(R.id.closeButton);
    // Two separate lists, one for categories and one for transfers, each found by its own ID.
    categoryGrid = root.findViewById(R.id.categoryGrid);
    transferGrid = root.findViewById(R.id.transferGrid);
    cancelButton = root.findViewById(R.id.cancelButton);
    loading = root.findViewById(R.id.loading);
  }

  public static P27TinkCategorizationFragmentBinding bind(View root) {
    return new P27TinkCategorizationFragmentBinding(root);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
