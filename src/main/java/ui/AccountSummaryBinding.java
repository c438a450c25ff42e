/*
 * Holds typed references to the views of an account summary card. bind casts the given root to
 * FrameLayout, finds each child by id, wraps the overflow image and the skeleton container in
 * their own binding objects, and passes them to the constructor. The market value view is looked
 * up afterwards and stored in a non-final field.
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

public final class AccountSummaryBinding implements RootBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView subHeader;

  @NonNull
  public final SwitchableViewBinding overflowButton;

  @NonNull
  public final SummationLabelValueView performance;

  @NonNull
  public final AccountBinding skeletonLoadingRoot;

  @NonNull
  public final ConstraintLayout summationRoot;

  /**
   * Only stores the references; the lookups, the cast and the wrapping of the nested bindings
   * happen in bind.
   */
  public AccountSummaryBinding(@NonNull FrameLayout rootView, @NonNull TextView subHeader,
      @NonNull SwitchableViewBinding overflowButton,
      @NonNull SummationLabelValueView performance,
      @NonNull AccountBinding skeletonLoadingRoot,
      @NonNull ConstraintLayout summationRoot) {
    this.rootView = rootView;
    this.subHeader = subHeader;
    this.overflowButton = overflowButton;
    this.performance = performance;
    this.skeletonLoadingRoot = skeletonLoadingRoot;
    this.summationRoot = summationRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The fund's market value, read by the fund summation delegate. */
  @NonNull
  public TextView marketValue;

  /**
   * findViewById is generic, so each result is cast at the call to the matching constructor
   * parameter type; a view of another type under that id throws ClassCastException.
   */
  @NonNull
  public static AccountSummaryBinding bind(@NonNull View rootView) {
    AccountSummaryBinding binding = new AccountSummaryBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.sub_header),
        new SwitchableViewBinding((ImageView) rootView.findViewById(R.id.overflow_button), 3),
        rootView.findViewById(R.id.performance),
        AccountBinding.bindShineBars(rootView.findViewById(R.id.skeleton_loading_root)),
        rootView.findViewById(R.id.summation_root));
    // Set only here, after construction, so a binding made with the constructor directly leaves
    // marketValue null.
    binding.marketValue = rootView.findViewById(R.id.market_value);
    return binding;
  }
}
