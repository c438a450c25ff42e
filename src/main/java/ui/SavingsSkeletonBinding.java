/*
 * Holds typed references to the views of an endowment insurance card that has no overflow button.
 * bind casts the given root to FrameLayout, finds the balance, summation root and sub header by
 * id, and wraps the skeleton container through AccountBinding.bindShineBars before construction.
 * The total value and this year's payments are looked up afterwards into non-final fields.
 */
package ui;

import android.view.View;
import se.sollenia.ungdom.R;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

import app.ui.binding2.AccountBinding;

import se.sollenia.savings.details.views.SummationLabelValueView;

public final class SavingsSkeletonBinding implements RootBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SummationLabelValueView balance;

  @NonNull
  public final AccountBinding skeletonLoadingRoot;

  @NonNull
  public final ConstraintLayout summationRoot;

  @NonNull
  public final TextView subHeader;

  /**
   * Only stores the references; unlike the other card bindings, this one takes no
   * SwitchableViewBinding.
   */
  public SavingsSkeletonBinding(@NonNull FrameLayout rootView,
      @NonNull SummationLabelValueView balance, @NonNull AccountBinding skeletonLoadingRoot,
      @NonNull ConstraintLayout summationRoot, @NonNull TextView subHeader) {
    this.rootView = rootView;
    this.balance = balance;
    this.skeletonLoadingRoot = skeletonLoadingRoot;
    this.summationRoot = summationRoot;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The endowment insurance card's total value and this year's payments, read by its delegate. */
  @NonNull
  public TextView totalValue;

  @NonNull
  public SummationLabelValueView paymentThisYear;

  @NonNull
  public static SavingsSkeletonBinding bind(@NonNull View rootView) {
    // The cast to FrameLayout throws ClassCastException for any other root type, and each
    // findViewById result is cast to its parameter type at the call.
    SavingsSkeletonBinding binding = new SavingsSkeletonBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.balance),
        AccountBinding.bindShineBars(rootView.findViewById(R.id.skeleton_loading_root)),
        rootView.findViewById(R.id.summation_root), rootView.findViewById(R.id.sub_header));
    // Assigned only after construction, so a binding made with the constructor directly leaves
    // totalValue and paymentThisYear null.
    binding.totalValue = rootView.findViewById(R.id.total_value);
    binding.paymentThisYear = rootView.findViewById(R.id.payment_this_year);
    return binding;
  }
}
