/*
 * Gives typed access to the views of an investment summary card. bind looks up each required child
 * in a fixed order and stops at the first one that is absent. It then throws NullPointerException
 * naming that view's resource id. The overflow button, savings goal and skeleton area are wrapped
 * in their own binding objects before construction. Every field is final and set by the
 * constructor, so a binding returned by bind is complete.
 */
package ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

import app.ui.binding2.AccountBinding;
import app.ui.binding2.CardInfoItemBinding;

import se.sollenia.savings.details.views.SummationLabelValueView;
import se.sollenia.ungdom.R;

import views.ViewFinder;

import app.ui.binding.SwitchableViewBinding;

public final class InvestmentSummaryBinding implements RootBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SummationLabelValueView availableToInvest;

  @NonNull
  public final SummationLabelValueView balance;

  @NonNull
  public final TextView marketValue;

  @NonNull
  public final SwitchableViewBinding overflowButton;

  @NonNull
  public final SummationLabelValueView performance;

  @NonNull
  public final CardInfoItemBinding savingsGoal;

  @NonNull
  public final AccountBinding skeletonLoadingRoot;

  @NonNull
  public final ConstraintLayout summationRoot;

  public InvestmentSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull SummationLabelValueView availableToInvest,
      @NonNull SummationLabelValueView balance, @NonNull TextView marketValue,
      @NonNull SwitchableViewBinding overflowButton,
      @NonNull SummationLabelValueView performance, @NonNull CardInfoItemBinding savingsGoal,
      @NonNull AccountBinding skeletonLoadingRoot, @NonNull ConstraintLayout summationRoot) {
    this.rootView = rootView;
    this.availableToInvest = availableToInvest;
    this.balance = balance;
    this.marketValue = marketValue;
    this.overflowButton = overflowButton;
    this.performance = performance;
    this.savingsGoal = savingsGoal;
    this.skeletonLoadingRoot = skeletonLoadingRoot;
    this.summationRoot = summationRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InvestmentSummaryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block: every break jumps to the code just after it, and that code is reached only
    // through a break, because the block ends in a return. For example, if available_to_invest is
    // found but balance is not, id still holds R.id.balance when the break fires, so the message
    // names balance.
    missingId: {
      id = R.id.available_to_invest;
      SummationLabelValueView availableToInvest =
          (SummationLabelValueView) ViewFinder.findChildViewById(rootView, id);
      if (availableToInvest == null) {
        break missingId;
      }

      id = R.id.balance;
      SummationLabelValueView balance =
          (SummationLabelValueView) ViewFinder.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.market_value;
      TextView marketValue = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (marketValue == null) {
        break missingId;
      }

      id = R.id.overflow_button;
      View overflowButton = ViewFinder.findChildViewById(rootView, id);
      if (overflowButton == null) {
        break missingId;
      }
      // The wrapper is created only after the null check, so SwitchableViewBinding is never handed
      // a null view here.
      SwitchableViewBinding binding_overflowButton = new SwitchableViewBinding((ImageView) overflowButton, 3);

      id = R.id.performance;
      SummationLabelValueView performance =
          (SummationLabelValueView) ViewFinder.findChildViewById(rootView, id);
      if (performance == null) {
        break missingId;
      }

      id = R.id.savings_goal;
      View savingsGoal = ViewFinder.findChildViewById(rootView, id);
      if (savingsGoal == null) {
        break missingId;
      }
      // CardInfoItemBinding.bind runs only on a view that was found, keeping the null check ahead
      // of the nested binding.
      CardInfoItemBinding binding_savingsGoal = CardInfoItemBinding.bind(savingsGoal);

      id = R.id.skeleton_loading_root;
      View skeletonLoadingRoot = ViewFinder.findChildViewById(rootView, id);
      if (skeletonLoadingRoot == null) {
        break missingId;
      }
      AccountBinding binding_skeletonLoadingRoot = AccountBinding.bindShineBars(skeletonLoadingRoot);

      // sub_header must exist for bind to succeed, even though the binding keeps it in no field.
      id = R.id.sub_header;
      TextView subHeader = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.summation_root;
      ConstraintLayout summationRoot = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (summationRoot == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child has been found.
      return new InvestmentSummaryBinding((FrameLayout) rootView, availableToInvest, balance,
          marketValue, binding_overflowButton, performance, binding_savingsGoal,
          binding_skeletonLoadingRoot, summationRoot);
    }
    // getResourceName turns the int id into its readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
