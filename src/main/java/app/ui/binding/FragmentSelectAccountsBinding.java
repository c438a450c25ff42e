/*
 * Binds the select-accounts screen, including its nested empty state. inflate creates the layout
 * and passes its root to bind, which checks each required view in order and hands the include to
 * AggregationSelectAccountsEmptyStateBinding.bind. The outer binding holds the nested binding, not
 * the include's view, so callers reach the empty-state text and button through
 * aggregationSelectAccountsEmptyState. A missing view, outer or nested, ends in a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_select_accounts: the collapsing header with its title, the list of accounts and the continue button, and the empty state.
 */
public final class FragmentSelectAccountsBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;
  public final CoordinatorLayout selectAccountsContentContainer;
  public final AppBarLayout appBar;
  public final LinearLayout headerContainer;
  public final TextView headerTitle;
  public final RecyclerView accountsList;
  public final Button nextBtn;
  /**
   * This binding is built from the include's root by the nested bind, so its getRoot is the
   * included view.
   */
  public final AggregationSelectAccountsEmptyStateBinding aggregationSelectAccountsEmptyState;

  private FragmentSelectAccountsBinding(FrameLayout rootView, CoordinatorLayout selectAccountsContentContainer, AppBarLayout appBar, LinearLayout headerContainer, TextView headerTitle, RecyclerView accountsList, Button nextBtn, AggregationSelectAccountsEmptyStateBinding aggregationSelectAccountsEmptyState) {
    this.rootView = rootView;
    this.selectAccountsContentContainer = selectAccountsContentContainer;
    this.appBar = appBar;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.accountsList = accountsList;
    this.nextBtn = nextBtn;
    this.aggregationSelectAccountsEmptyState = aggregationSelectAccountsEmptyState;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentSelectAccountsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params without the root being attached to it. attachToParent
    // true then adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSelectAccountsBinding bind(View view) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. For
    // example, with the list present but nextBtn absent, the message names nextBtn.
    missingId: {
      id = R.id.selectAccountsContentContainer;
      CoordinatorLayout selectAccountsContentContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (selectAccountsContentContainer == null) {
        break missingId;
      }
      id = R.id.appBar;
      AppBarLayout appBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.headerContainer;
      LinearLayout headerContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (headerContainer == null) {
        break missingId;
      }
      id = R.id.headerTitle;
      TextView headerTitle = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (headerTitle == null) {
        break missingId;
      }
      id = R.id.accountsList;
      RecyclerView accountsList = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (accountsList == null) {
        break missingId;
      }
      id = R.id.nextBtn;
      Button nextBtn = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (nextBtn == null) {
        break missingId;
      }
      id = R.id.aggregationSelectAccountsEmptyState;
      // The include is only found as a plain View here; its children are checked by the nested
      // bind next.
      View aggregationSelectAccountsEmptyStateView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (aggregationSelectAccountsEmptyStateView == null) {
        break missingId;
      }
      // The nested bind throws its own exception for a missing text or button. That exception
      // passes out of this method as is and never reaches the handler below.
      AggregationSelectAccountsEmptyStateBinding aggregationSelectAccountsEmptyState = AggregationSelectAccountsEmptyStateBinding.bind(aggregationSelectAccountsEmptyStateView);
      // The root of fragment_select_accounts must be a FrameLayout for this cast.
      return new FragmentSelectAccountsBinding((FrameLayout) view, selectAccountsContentContainer, appBar, headerContainer, headerTitle, accountsList, nextBtn, aggregationSelectAccountsEmptyState);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
