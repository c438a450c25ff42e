/*
 * Inflates one savings or investment account row for a RecyclerView and keeps references to its
 * name, number, image, balances, growth and goal progress views. inflate looks up each child in a
 * fixed order and stops at the first one missing. It then throws NullPointerException with that
 * view's resource name. Only when every lookup succeeds does it build the binding around the root
 * ConstraintLayout.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.RootBinding;

import se.sollenia.core.app.util.SavingGoalProgressView;
import se.sollenia.ungdom.R;

import views.ViewFinder;

public final class SavingsAccountItemBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final TextView accountGrowth;

  @NonNull
  public final ImageView accountImage;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView cashBalance;

  @NonNull
  public final SavingGoalProgressView savingsProgress;

  public SavingsAccountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountBalance, @NonNull TextView accountGrowth,
      @NonNull ImageView accountImage, @NonNull TextView accountName,
      @NonNull TextView accountNumber, @NonNull TextView cashBalance,
      @NonNull SavingGoalProgressView savingsProgress) {
    this.rootView = rootView;
    this.accountBalance = accountBalance;
    this.accountGrowth = accountGrowth;
    this.accountImage = accountImage;
    this.accountName = accountName;
    this.accountNumber = accountNumber;
    this.cashBalance = cashBalance;
    this.savingsProgress = savingsProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SavingsAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull RecyclerView parent) {
    // attachToRoot is false because RecyclerView adds item views itself; the parent is passed only
    // so the row gets matching layout parameters.
    View root = inflater.inflate(R.layout.list_item_savings_investment_account, parent, false);

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order accountBalance, accountGrowth, accountImage, accountName,
    // account_name_container, accountNumber, cashBalance, savingsProgress; a break leaves id on
    // the first one not found.
    missingId: {
      id = R.id.accountBalance;
      TextView accountBalance = (TextView) ViewFinder.findChildViewById(root, id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.accountGrowth;
      TextView accountGrowth = (TextView) ViewFinder.findChildViewById(root, id);
      if (accountGrowth == null) {
        break missingId;
      }

      id = R.id.accountImage;
      ImageView accountImage = (ImageView) ViewFinder.findChildViewById(root, id);
      if (accountImage == null) {
        break missingId;
      }

      id = R.id.accountName;
      TextView accountName = (TextView) ViewFinder.findChildViewById(root, id);
      if (accountName == null) {
        break missingId;
      }

      // The name container must be present for inflate to succeed, though it is not passed to the
      // constructor or kept in any field.
      id = R.id.account_name_container;
      ConstraintLayout accountNameContainer = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
      if (accountNameContainer == null) {
        break missingId;
      }

      id = R.id.accountNumber;
      TextView accountNumber = (TextView) ViewFinder.findChildViewById(root, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.cashBalance;
      TextView cashBalance = (TextView) ViewFinder.findChildViewById(root, id);
      if (cashBalance == null) {
        break missingId;
      }

      // The root cast happens before the savingsProgress lookup, so a root of the wrong type
      // throws ClassCastException here even if savingsProgress is also missing.
      ConstraintLayout rootView = (ConstraintLayout) root;
      id = R.id.savingsProgress;
      SavingGoalProgressView savingsProgress =
          (SavingGoalProgressView) ViewFinder.findChildViewById(root, id);
      if (savingsProgress == null) {
        break missingId;
      }

      return new SavingsAccountItemBinding(rootView, accountBalance, accountGrowth, accountImage,
          accountName, accountNumber, cashBalance, savingsProgress);
    }
    // Reached only through a break; getResourceName converts the numeric id into a readable name
    // for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
