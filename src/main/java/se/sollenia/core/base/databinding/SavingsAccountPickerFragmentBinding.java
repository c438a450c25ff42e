/*
 * Binds the account picker screen and keeps typed references to its toolbar, picker row, account
 * label, amount field, two progress bars and submit button. Both inflate methods lead to bind.
 * bind checks seven child IDs in order and throws on the first one absent, so a built binding has
 * every field non-null. The amount field is exposed under three names that all point to one view.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.core.app.ui.CurrencyEditText;
import se.sollenia.ungdom.R;

/**
 * Binds savings_account_picker_fragment: the savings goal's account picker: the chosen account, the goal amount, the loading indicators and the submit button.
 */
public final class SavingsAccountPickerFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final View savingsAccountPicker;
    public final TextView accountText;
    public final CurrencyEditText targetAmountInput;
    /** The amount field, under the names the pickers' click listeners read. */
    public final CurrencyEditText amountInput, goalAmount;
    public final ProgressBar progress;
    public final ProgressBar progressBar;
    public final Button submitButton;

    public SavingsAccountPickerFragmentBinding(LinearLayout root, Toolbar toolbar, View savingsAccountPicker, TextView accountText, CurrencyEditText targetAmountInput, ProgressBar progress, ProgressBar progressBar, Button submitButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.savingsAccountPicker = savingsAccountPicker;
        this.accountText = accountText;
        this.targetAmountInput = targetAmountInput;
        // The chained assignment makes amountInput, goalAmount and targetAmountInput the same
        // object, so text or state set through any one of them is seen through the others.
        this.amountInput = this.goalAmount = targetAmountInput;
        this.progress = progress;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
    }

    public static SavingsAccountPickerFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SavingsAccountPickerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives the view layout params suited to that parent
        // while keeping it detached. It is added only when attachToParent is true, and a null
        // parent then throws.
        View root = inflater.inflate(R.layout.savings_account_picker_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SavingsAccountPickerFragmentBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress, so the code after the block reports
        // exactly the view that was missing. For example, a layout without progressBar has toolbar
        // through progress found, then fails naming progressBar, and the constructor never runs.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.savingsAccountPicker;
            View savingsAccountPicker = ViewBindings.findChildViewById(rootView, id);
            if (savingsAccountPicker == null) {
                break missing;
            }
            id = R.id.accountText;
            TextView accountText = ViewBindings.findChildViewById(rootView, id);
            if (accountText == null) {
                break missing;
            }
            id = R.id.targetAmountInput;
            CurrencyEditText targetAmountInput = ViewBindings.findChildViewById(rootView, id);
            if (targetAmountInput == null) {
                break missing;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missing;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missing;
            }
            // The root is cast to LinearLayout. A view of another class passed to bind throws
            // ClassCastException here, after all seven children were found.
            return new SavingsAccountPickerFragmentBinding((LinearLayout) rootView, toolbar, savingsAccountPicker, accountText, targetAmountInput, progress, progressBar, submitButton);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
