/*
 * Holds the views of one of five layouts in a single binding object, with type recording which
 * constructor filled it (0 to 4). Every constructor writes its arguments into the same five slots
 * in its own order, so what a slot holds depends on type: for type 4, balanceView holds the empty
 * container and checkBox the success container. bind and bindBuntSnackbar look up required
 * children by ID and throw when one is missing. The typed getters cast slots back for a given
 * variant, and getRoot picks the root's cast from type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding2.BalanceDisplay;
import app.ui.binding2.CardInfoItemBinding;
import app.ui.binding4.ClickableRow;

import se.sollenia.common.ui.view.SebPrimaryButton;
import se.sollenia.core.app.ui.PieChart;
import se.sollenia.ungdom.R;

public final class AccountItemBinding
implements ViewBinding {
    // Layout variant this binding was created for; decides the root's type in getRoot()
    public final int type;
    public final View rootView;
    /**
     * Declared as Object so the slot can hold either a view or a nested binding, such as
     * CardInfoItemBinding for type 2 or LoadingContainerBinding for type 4; readers must cast
     * according to type.
     */
    public final Object nameView;
    public final Object checkBox;
    /**
     * Holds a PieChart only for type 0; type 1 stores the snackbar container, types 2 and 4 a
     * second ConstraintLayout, and type 3 an ImageView.
     */
    public final View savingsChart;
    public final Object balanceView;
    public final Object descriptionView;

    /**
     * Type 3 takes a plain View root, which is why getRoot returns it without a cast; the button
     * goes into checkBox and the image into savingsChart.
     */
    public AccountItemBinding(View view, TextView textView, Button button, ImageView imageView, TextView textView2, TextView textView3) {
        this.type = 3;
        this.rootView = view;
        this.balanceView = textView;
        this.checkBox = button;
        this.savingsChart = imageView;
        this.descriptionView = textView2;
        this.nameView = textView3;
    }

    public AccountItemBinding(LinearLayout linearLayout, TextView textView, CheckBox checkBox, TextView textView2, TextView textView3, PieChart pieChart) {
        this.type = 0;
        this.rootView = linearLayout;
        this.balanceView = textView;
        this.checkBox = checkBox;
        this.descriptionView = textView2;
        this.nameView = textView3;
        this.savingsChart = pieChart;
    }

    /**
     * Type 2: the two ClickableRow arguments go to descriptionView and checkBox, and nameView gets
     * a nested binding rather than a view.
     */
    public AccountItemBinding(ConstraintLayout constraintLayout, BalanceDisplay balanceDisplay, ClickableRow clickableRow, CardInfoItemBinding cardInfoItemBinding, ClickableRow clickableRow2, ConstraintLayout constraintLayout2) {
        this.type = 2;
        this.rootView = constraintLayout;
        this.balanceView = balanceDisplay;
        this.descriptionView = clickableRow;
        this.nameView = cardInfoItemBinding;
        this.checkBox = clickableRow2;
        this.savingsChart = constraintLayout2;
    }

    public AccountItemBinding(LinearLayout linearLayout, SebPrimaryButton sebPrimaryButton, SebPrimaryButton sebPrimaryButton2, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        this.type = 1;
        this.rootView = linearLayout;
        this.nameView = sebPrimaryButton;
        this.checkBox = sebPrimaryButton2;
        this.savingsChart = linearLayout2;
        this.balanceView = textView;
        this.descriptionView = textView2;
    }

    /**
     * Finds the five type 0 children in a fixed order, setting n to each ID before its lookup, so
     * the first null leaves n on the missing ID. For example, if account_balance and
     * account_item_checkbox exist but account_name does not, the nested ifs are left with n equal
     * to R.id.account_name and the exception names it. The root is cast to LinearLayout only after
     * every lookup succeeds.
     */
    public static AccountItemBinding bind(View view) {
        int n = R.id.account_balance;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.account_balance);
        if (textView != null) {
            n = R.id.account_item_checkbox;
            CheckBox checkBox = (CheckBox)ViewBindings.findChildViewById(view, R.id.account_item_checkbox);
            if (checkBox != null) {
                n = R.id.account_name;
                TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.account_name);
                if (textView2 != null) {
                    n = R.id.description;
                    TextView textView3 = (TextView)ViewBindings.findChildViewById(view, R.id.description);
                    if (textView3 != null) {
                        n = R.id.savings_progress;
                        PieChart pieChart = (PieChart)ViewBindings.findChildViewById(view, R.id.savings_progress);
                        if (pieChart != null) {
                            return new AccountItemBinding((LinearLayout)view, textView, checkBox, textView2, textView3, pieChart);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID in n into its package:type/entry name, so the
        // message is readable.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds the type 1 variant from view_bunt_snackbar: the bunt and send buttons, the container
     * and the subtitle and title texts.
     */
    public static AccountItemBinding bindBuntSnackbar(View view) {
        int n = R.id.buntButton;
        SebPrimaryButton buntButton = (SebPrimaryButton)ViewBindings.findChildViewById(view, n);
        if (buntButton != null) {
            n = R.id.sendButton;
            SebPrimaryButton sendButton = (SebPrimaryButton)ViewBindings.findChildViewById(view, n);
            if (sendButton != null) {
                n = R.id.snackbarContainer;
                LinearLayout snackbarContainer = (LinearLayout)ViewBindings.findChildViewById(view, n);
                if (snackbarContainer != null) {
                    n = R.id.subtitle;
                    TextView subtitle = (TextView)ViewBindings.findChildViewById(view, n);
                    if (subtitle != null) {
                        n = R.id.title;
                        TextView title = (TextView)ViewBindings.findChildViewById(view, n);
                        if (title != null) {
                            // Argument order matters here: subtitle lands in balanceView and title
                            // in descriptionView, while the two buttons go to nameView and
                            // checkBox.
                            return new AccountItemBinding((LinearLayout)view, buntButton, sendButton, snackbarContainer, subtitle, title);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Type 4: the expenses summation page, holding its four state containers.
     */
    public AccountItemBinding(ConstraintLayout constraintLayout, containerbinding.EmptyContainerBinding emptyContainer, expensebinding.ExpensesContainerBinding errorContainer, containerbinding.LoadingContainerBinding loadingContainer, expensebinding.ExpensesContainerBinding successContainer, ConstraintLayout constraintLayout2) {
        // Both ExpensesContainerBinding arguments share a class, so only their slots tell them
        // apart: errorContainer goes to descriptionView and successContainer to checkBox.
        this.type = 4;
        this.rootView = constraintLayout;
        this.balanceView = emptyContainer;
        this.descriptionView = errorContainer;
        this.nameView = loadingContainer;
        this.checkBox = successContainer;
        this.savingsChart = constraintLayout2;
    }

    /**
     * Each getter casts a shared slot, and it throws ClassCastException when the slot holds an
     * object of another class, as it can on a variant other than type 4.
     */
    public final containerbinding.EmptyContainerBinding getEmptyContainer() { return (containerbinding.EmptyContainerBinding) balanceView; }
    public final expensebinding.ExpensesContainerBinding getErrorContainer() { return (expensebinding.ExpensesContainerBinding) descriptionView; }
    public final containerbinding.LoadingContainerBinding getLoadingContainer() { return (containerbinding.LoadingContainerBinding) nameView; }
    public final expensebinding.ExpensesContainerBinding getSuccessContainer() { return (expensebinding.ExpensesContainerBinding) checkBox; }

    /**
     * Matches types 0 and 1, whose constructors take a LinearLayout root; getConstraintLayout
     * below is the counterpart for types 2 and 4.
     */
    public final LinearLayout getLinearLayout() {
        return (LinearLayout)this.rootView;
    }

    public final ConstraintLayout getConstraintLayout() {
        return (ConstraintLayout)this.rootView;
    }

    @Override
    public final View getRoot() {
        // Type 3 returns rootView uncast because its root may be any View; the default branch
        // serves type 4, whose root is a ConstraintLayout.
        switch (this.type) {
            case 0:
                return getLinearLayout();
            case 1:
                return getLinearLayout();
            case 2:
                return getConstraintLayout();
            case 3:
                return this.rootView;
            default:
                return getConstraintLayout();
        }
    }
}
