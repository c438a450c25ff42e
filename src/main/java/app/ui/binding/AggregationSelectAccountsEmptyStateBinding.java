/*
 * Binds the empty-state layout both on its own and as an include. inflate creates it and passes
 * the root to bind, and FragmentSelectAccountsBinding calls bind on the included view directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import se.sollenia.ungdom.R;

/**
 * Binds aggregation_select_accounts_empty_state: the text shown when a bank has no accounts to select and its continue button.
 */
public final class AggregationSelectAccountsEmptyStateBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final TextView aggregationSelectAccountsEmptyStateText;
  public final Button aggregationSelectAccountsEmptyStateBtn;

  private AggregationSelectAccountsEmptyStateBinding(LinearLayout rootView, TextView aggregationSelectAccountsEmptyStateText, Button aggregationSelectAccountsEmptyStateBtn) {
    this.rootView = rootView;
    this.aggregationSelectAccountsEmptyStateText = aggregationSelectAccountsEmptyStateText;
    this.aggregationSelectAccountsEmptyStateBtn = aggregationSelectAccountsEmptyStateBtn;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent; with false, parent only shapes the root's layout
   * params.
   */
  public static AggregationSelectAccountsEmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aggregation_select_accounts_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AggregationSelectAccountsEmptyStateBinding bind(View view) {
    int id;
    // Lookups run in order, text then button, and the first missing one breaks out with id still
    // set to it.
    missingId: {
      id = R.id.aggregationSelectAccountsEmptyStateText;
      TextView aggregationSelectAccountsEmptyStateText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (aggregationSelectAccountsEmptyStateText == null) {
        break missingId;
      }
      id = R.id.aggregationSelectAccountsEmptyStateBtn;
      Button aggregationSelectAccountsEmptyStateBtn = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (aggregationSelectAccountsEmptyStateBtn == null) {
        break missingId;
      }
      // Any root other than a LinearLayout fails this cast, so an include of this layout must keep
      // that root type.
      return new AggregationSelectAccountsEmptyStateBinding((LinearLayout) view, aggregationSelectAccountsEmptyStateText, aggregationSelectAccountsEmptyStateBtn);
    }
    // The exception names the missing resource. For example, when only the text is found, the name
    // ends in aggregationSelectAccountsEmptyStateBtn.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
