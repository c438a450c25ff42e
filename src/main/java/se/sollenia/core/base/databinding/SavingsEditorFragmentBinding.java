/*
 * Holds typed references to the savings editor's views. The constructor is private, so bind is the
 * only way to an instance, whether it is called directly or through inflate. bind checks six child
 * IDs in order and throws on the first one absent. The target field is reachable as both
 * targetAmount and amountInput, which are one and the same view.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import se.sollenia.core.app.ui.CurrencyEditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import se.sollenia.core.app.util.SavingGoalProgressView;
import se.sollenia.ungdom.R;

/**
 * Binds savings_editor_fragment: the account name, the goal progress, the target amount field with its calculation, and the save and delete buttons.
 */
public final class SavingsEditorFragmentBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final TextView accountName;
  public final SavingGoalProgressView savingsProgress;
  public final CurrencyEditText targetAmount;
  /** The target field, under the name the dialogs' listeners read. */
  public final CurrencyEditText amountInput;
  public final TextView calculation;
  public final Button submit;
  public final Button delete;

  /**
   * Private: only bind builds instances, and only after it has found every child, so no field is
   * ever null.
   */
  private SavingsEditorFragmentBinding(LinearLayout rootView, TextView accountName, SavingGoalProgressView savingsProgress, CurrencyEditText targetAmount, TextView calculation, Button submit, Button delete) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.savingsProgress = savingsProgress;
    this.targetAmount = targetAmount;
    // amountInput is set to the same object as targetAmount, not to a separate view.
    this.amountInput = targetAmount;
    this.calculation = calculation;
    this.submit = submit;
    this.delete = delete;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SavingsEditorFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // There is no single-argument inflate here. parent may be null only with attachToParent false,
    // because otherwise addView is called on it.
    View root = inflater.inflate(R.layout.savings_editor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SavingsEditorFragmentBinding bind(View view) {
    // id is assigned before each lookup, so after a break it names the missing view. For example,
    // a layout without calculation fails naming calculation, with accountName, savingsProgress and
    // targetAmount already found.
    int id;
    missingId: {
      id = R.id.accountName;
      TextView accountName = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (accountName == null) {
        break missingId;
      }
      id = R.id.savingsProgress;
      SavingGoalProgressView savingsProgress = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (savingsProgress == null) {
        break missingId;
      }
      id = R.id.targetAmount;
      CurrencyEditText targetAmount = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (targetAmount == null) {
        break missingId;
      }
      id = R.id.calculation;
      TextView calculation = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (calculation == null) {
        break missingId;
      }
      id = R.id.submit;
      Button submit = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (submit == null) {
        break missingId;
      }
      id = R.id.delete;
      Button delete = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (delete == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here, even though all six
      // children were found.
      return new SavingsEditorFragmentBinding((LinearLayout) view, accountName, savingsProgress, targetAmount, calculation, submit, delete);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
