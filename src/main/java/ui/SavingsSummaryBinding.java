/*
 * Gives typed access to the views of a savings summary card. bind looks up each required child in
 * a fixed order and wraps the savings goal and skeleton views in their own binding objects. It
 * throws NullPointerException naming the first missing id. All fields are final and set through
 * the constructor.
 */
package ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

import app.ui.binding2.AccountBinding;
import app.ui.binding2.CardInfoItemBinding;

import se.sollenia.savings.details.views.SummationLabelValueView;
import se.sollenia.ungdom.R;

import views.ViewFinder;

public final class SavingsSummaryBinding implements RootBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SummationLabelValueView balance;

  @NonNull
  public final CardInfoItemBinding savingsGoal;

  @NonNull
  public final AccountBinding skeletonLoadingRoot;

  @NonNull
  public final ConstraintLayout summationRoot;

  @NonNull
  public final TextView totalValue;

  public SavingsSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull SummationLabelValueView balance, @NonNull CardInfoItemBinding savingsGoal,
      @NonNull AccountBinding skeletonLoadingRoot, @NonNull ConstraintLayout summationRoot,
      @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.balance = balance;
    this.savingsGoal = savingsGoal;
    this.skeletonLoadingRoot = skeletonLoadingRoot;
    this.summationRoot = summationRoot;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SavingsSummaryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block: a break skips straight to the throw below, which cannot be reached otherwise
    // because the block ends in a return. If balance is present but savings_goal is not, id holds
    // R.id.savings_goal at the break, and the message names it.
    missingId: {
      id = R.id.balance;
      SummationLabelValueView balance =
          (SummationLabelValueView) ViewFinder.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.savings_goal;
      View savingsGoal = ViewFinder.findChildViewById(rootView, id);
      if (savingsGoal == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so CardInfoItemBinding.bind always receives a
      // view that was found.
      CardInfoItemBinding binding_savingsGoal = CardInfoItemBinding.bind(savingsGoal);

      // The ids are used exactly as written here, skeletonLoadingRoot and later summationRoot, not
      // the snake_case ids the other card bindings look up, so the layout must declare these
      // names.
      id = R.id.skeletonLoadingRoot;
      View skeletonLoadingRoot = ViewFinder.findChildViewById(rootView, id);
      if (skeletonLoadingRoot == null) {
        break missingId;
      }
      AccountBinding binding_skeletonLoadingRoot = AccountBinding.bindShineBars(skeletonLoadingRoot);

      // sub_header is required for bind to succeed but is not stored in the binding.
      id = R.id.sub_header;
      TextView subHeader = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.summationRoot;
      ConstraintLayout summationRoot = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (summationRoot == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once every lookup has succeeded.
      return new SavingsSummaryBinding((FrameLayout) rootView, balance, binding_savingsGoal,
          binding_skeletonLoadingRoot, summationRoot, totalValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
