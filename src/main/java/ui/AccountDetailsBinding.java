package ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

import app.ui.binding2.AccountBinding;

import se.sollenia.savings.details.views.SummationLabelValueView;

import app.ui.binding.SwitchableViewBinding;

/**
 * Views of the account details layout. Both balance and performance are SummationLabelValueView.
 */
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
   * balance and performance share a type, so swapped arguments still compile. Pass them in the
   * declared order.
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
}
