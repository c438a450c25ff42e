/*
 * Holds typed references to the views of a pension fund performance card. bind casts the given
 * root to FrameLayout, resolves every constructor view by id, and wraps the overflow image and
 * skeleton container in their own bindings. Four further views are looked up after construction
 * and written into non-final fields. The other views stay reachable through the final fields.
 */
package ui;

import android.view.View;
import se.sollenia.ungdom.R;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

import app.ui.binding2.AccountBinding;

import se.sollenia.savings.details.views.SummationLabelValueView;

import app.ui.binding.SwitchableViewBinding;

public final class PerformanceBinding implements RootBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SummationLabelValueView availableToInvest;

  @NonNull
  public final TextView subHeader;

  @NonNull
  public final SwitchableViewBinding overflowButton;

  @NonNull
  public final SummationLabelValueView balance;

  @NonNull
  public final SummationLabelValueView performance;

  @NonNull
  public final AccountBinding skeletonLoadingRoot;

  @NonNull
  public final ConstraintLayout summationRoot;

  @NonNull
  public final SummationLabelValueView marketValue;

  /**
   * Only stores the references; marketValue here is a SummationLabelValueView, unlike the TextView
   * with that name in the summary bindings.
   */
  public PerformanceBinding(@NonNull FrameLayout rootView, @NonNull SummationLabelValueView availableToInvest, @NonNull TextView subHeader, @NonNull SwitchableViewBinding overflowButton, @NonNull SummationLabelValueView balance, @NonNull SummationLabelValueView performance, @NonNull AccountBinding skeletonLoadingRoot, @NonNull ConstraintLayout summationRoot, @NonNull SummationLabelValueView marketValue) {
    this.rootView = rootView;
    this.availableToInvest = availableToInvest;
    this.subHeader = subHeader;
    this.overflowButton = overflowButton;
    this.balance = balance;
    this.performance = performance;
    this.skeletonLoadingRoot = skeletonLoadingRoot;
    this.summationRoot = summationRoot;
    this.marketValue = marketValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The pension fund card's value, unplaced amount, fund portfolio and payments, read by its delegate. */
  @NonNull
  public TextView fundValue;

  @NonNull
  public SummationLabelValueView unplacedAmount;

  @NonNull
  public SummationLabelValueView fundPortfolio;

  @NonNull
  public SummationLabelValueView payments;

  @NonNull
  public static PerformanceBinding bind(@NonNull View rootView) {
    // Each findViewById result is cast at the call to its constructor parameter type, for example
    // SummationLabelValueView for balance, so a view of another type under that id throws
    // ClassCastException.
    PerformanceBinding binding = new PerformanceBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.available_to_invest), rootView.findViewById(R.id.sub_header),
        new SwitchableViewBinding((ImageView) rootView.findViewById(R.id.overflow_button), 3),
        rootView.findViewById(R.id.balance), rootView.findViewById(R.id.performance),
        AccountBinding.bindShineBars(rootView.findViewById(R.id.skeleton_loading_root)),
        rootView.findViewById(R.id.summation_root), rootView.findViewById(R.id.market_value));
    // Set after construction, so a binding made with the constructor directly leaves fundValue,
    // unplacedAmount, fundPortfolio and payments null.
    binding.fundValue = rootView.findViewById(R.id.fund_value);
    binding.unplacedAmount = rootView.findViewById(R.id.unplaced_amount);
    binding.fundPortfolio = rootView.findViewById(R.id.fund_portfolio);
    binding.payments = rootView.findViewById(R.id.payments);
    return binding;
  }
}
