/*
 * Holds typed references to the views of an account details card, so callers can fill in values
 * without looking views up again. The static bind method takes an already inflated root and casts
 * it to FrameLayout. It finds each child by id, wraps the overflow image in a
 * SwitchableViewBinding and the skeleton container through AccountBinding.bindShineBars, then
 * hands everything to the constructor. Three more views are looked up after construction and
 * written into non-final fields.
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

public final class AccountDetailsBinding implements RootBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SummationLabelValueView balance;

  @NonNull
  public final SwitchableViewBinding overflowButton;

  @NonNull
  public final SummationLabelValueView performance;

  @NonNull
  public final AccountBinding skeletonLoadingRoot;

  @NonNull
  public final ConstraintLayout summationRoot;

  @NonNull
  public final TextView subHeader;

  /**
   * Only stores the references it is given; every lookup and wrapping step lives in bind.
   */
  public AccountDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull SummationLabelValueView balance, @NonNull SwitchableViewBinding overflowButton,
      @NonNull SummationLabelValueView performance, @NonNull AccountBinding skeletonLoadingRoot,
      @NonNull ConstraintLayout summationRoot, @NonNull TextView subHeader) {
    this.rootView = rootView;
    this.balance = balance;
    this.overflowButton = overflowButton;
    this.performance = performance;
    this.skeletonLoadingRoot = skeletonLoadingRoot;
    this.summationRoot = summationRoot;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The IPS card's total value, cash and payments, read by its summation delegate. */
  @NonNull
  public TextView totalValue;

  @NonNull
  public SummationLabelValueView cash;

  @NonNull
  public SummationLabelValueView payments;

  /**
   * The cast of rootView to FrameLayout throws ClassCastException if the inflated root is any
   * other view type.
   */
  @NonNull
  public static AccountDetailsBinding bind(@NonNull View rootView) {
    AccountDetailsBinding binding = new AccountDetailsBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.balance),
        new SwitchableViewBinding((ImageView) rootView.findViewById(R.id.overflow_button), 3),
        rootView.findViewById(R.id.performance),
        AccountBinding.bindShineBars(rootView.findViewById(R.id.skeleton_loading_root)),
        rootView.findViewById(R.id.summation_root), rootView.findViewById(R.id.sub_header));
    // Filled after the constructor runs rather than through it, so a binding built with the
    // constructor directly leaves totalValue, cash and payments null.
    binding.totalValue = rootView.findViewById(R.id.total_value);
    binding.cash = rootView.findViewById(R.id.cash);
    binding.payments = rootView.findViewById(R.id.payments);
    return binding;
  }
}
