/*
 * Binds the accounts expenses screen from an already inflated view. bind looks up nine required
 * children by ID in a fixed order and builds the binding only when all of them are found. The
 * errorCard view is wrapped through TemporaryErrorBinding.bind, so the binding keeps a nested
 * binding in place of that view. Fields are final and set once by the constructor. The root is
 * whatever view bind was given, cast to LinearLayout.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding2.TemporaryErrorBinding;
import app.ui.widgets.UpdateCardView;
import se.sollenia.accounts.expenses.ExpensesWidget;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_accounts_expenses: the toolbar and settings icon, the pull-to-refresh layout
 * with the error card, the update-credentials card, the expenses card with its widget and the
 * list of categories.
 */
public final class FragmentAccountsExpensesBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final Toolbar expensesToolbar;
  public final ImageView settingsIcon;
  public final SwipeRefreshLayout pullToRefreshLayout;
  /**
   * A nested binding made from the errorCard view in bind, not the raw view.
   */
  public final TemporaryErrorBinding errorCard;
  public final FrameLayout updateCredentialsCard;
  public final UpdateCardView updateCredentialsView;
  public final FrameLayout expensesCard;
  public final ExpensesWidget widget;
  public final RecyclerView categoriesList;

  public FragmentAccountsExpensesBinding(LinearLayout rootView, Toolbar expensesToolbar,
      ImageView settingsIcon, SwipeRefreshLayout pullToRefreshLayout,
      TemporaryErrorBinding errorCard, FrameLayout updateCredentialsCard,
      UpdateCardView updateCredentialsView, FrameLayout expensesCard, ExpensesWidget widget,
      RecyclerView categoriesList) {
    this.rootView = rootView;
    this.expensesToolbar = expensesToolbar;
    this.settingsIcon = settingsIcon;
    this.pullToRefreshLayout = pullToRefreshLayout;
    this.errorCard = errorCard;
    this.updateCredentialsCard = updateCredentialsCard;
    this.updateCredentialsView = updateCredentialsView;
    this.expensesCard = expensesCard;
    this.widget = widget;
    this.categoriesList = categoriesList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAccountsExpensesBinding bind(View view) {
    // id always holds the ID being searched, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this labelled block on null, so only a complete set reaches the
    // return. Falling out of the block means a required view is absent and leads to the throw
    // below.
    missingId: {
      id = R.id.expensesToolbar;
      // The cast, here to Toolbar, throws ClassCastException when the ID exists but belongs to a
      // view of another type; only a truly absent view leads to the named error.
      Toolbar expensesToolbar =
          (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (expensesToolbar == null) {
        break missingId;
      }
      id = R.id.settingsIcon;
      ImageView settingsIcon =
          (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (settingsIcon == null) {
        break missingId;
      }
      id = R.id.pullToRefreshLayout;
      SwipeRefreshLayout pullToRefreshLayout =
          (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (pullToRefreshLayout == null) {
        break missingId;
      }
      id = R.id.errorCard;
      // Fetched as a plain View because it is handed whole to TemporaryErrorBinding.bind rather
      // than used directly.
      View errorCard = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (errorCard == null) {
        break missingId;
      }
      TemporaryErrorBinding errorCardBinding = TemporaryErrorBinding.bind(errorCard);
      id = R.id.updateCredentialsCard;
      FrameLayout updateCredentialsCard =
          (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (updateCredentialsCard == null) {
        break missingId;
      }
      id = R.id.updateCredentialsView;
      UpdateCardView updateCredentialsView =
          (UpdateCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (updateCredentialsView == null) {
        break missingId;
      }
      id = R.id.expensesCard;
      FrameLayout expensesCard =
          (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (expensesCard == null) {
        break missingId;
      }
      id = R.id.widget;
      ExpensesWidget widget =
          (ExpensesWidget) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (widget == null) {
        break missingId;
      }
      id = R.id.categoriesList;
      RecyclerView categoriesList =
          (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (categoriesList == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if view is not a LinearLayout, even after every
      // child was found.
      return new FragmentAccountsExpensesBinding((LinearLayout) view, expensesToolbar,
          settingsIcon, pullToRefreshLayout, errorCardBinding, updateCredentialsCard,
          updateCredentialsView, expensesCard, widget, categoriesList);
    }
    // Turns the numeric ID into its resource name for the message. For example, when the expenses
    // widget is absent, the message ends in the name for widget, and categoriesList is never
    // searched.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
