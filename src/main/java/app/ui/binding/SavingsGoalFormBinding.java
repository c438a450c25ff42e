/*
 * Binds the savings-goal form. bind looks up each required child of a CoordinatorLayout root in a
 * fixed order and passes the found views to the constructor, whose public fields callers then
 * read. The first missing view stops the lookup with a NullPointerException naming that view's
 * resource, so a layout change that drops or renames an id fails here instead of later.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import se.sollenia.common.ui.view.SebPrimaryButton;
import se.sollenia.core.app.ui.CurrencyEditText;
import se.sollenia.core.app.ui.MaxWidthLinearLayout;
import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import views.ViewFinder;

public final class SavingsGoalFormBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final TextView account;

  public final ProgressBar progress;

  public final MaxWidthLinearLayout savingsAccountPickerContainer;

  public final SebPrimaryButton submit;

  public final CurrencyEditText targetAmount;

  public final Toolbar toolbar;

  public SavingsGoalFormBinding(CoordinatorLayout rootView, TextView account,
      ProgressBar progress, MaxWidthLinearLayout savingsAccountPickerContainer,
      SebPrimaryButton submit, CurrencyEditText targetAmount,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.account = account;
    this.progress = progress;
    this.savingsAccountPickerContainer = savingsAccountPickerContainer;
    this.submit = submit;
    this.targetAmount = targetAmount;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SavingsGoalFormBinding bind(View rootView) {
    int id;
    // id is set before every lookup and break leaves the labeled block, so the throw after it
    // reads the id of the missing view. If account is absent, the message names account and no
    // further views are searched.
    missingId: {
      id = R.id.account;
      TextView account = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      // Required in the layout, but not kept in the binding.
      id = R.id.info_footer;
      TextView infoFooter = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (infoFooter == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.savings_account_picker_container;
      MaxWidthLinearLayout savingsAccountPickerContainer =
          (MaxWidthLinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (savingsAccountPickerContainer == null) {
        break missingId;
      }

      id = R.id.submit;
      SebPrimaryButton submit = (SebPrimaryButton) ViewFinder.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The target amount must be a CurrencyEditText; the cast throws if the layout declares
      // another type under this id.
      id = R.id.target_amount;
      CurrencyEditText targetAmount = (CurrencyEditText) ViewFinder.findChildViewById(rootView, id);
      if (targetAmount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a root that is not a
      // CoordinatorLayout throws ClassCastException instead of the missing-view exception.
      return new SavingsGoalFormBinding((CoordinatorLayout) rootView, account, progress,
          savingsAccountPickerContainer, submit, targetAmount, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
