/*
 * Gives the external investment holding screen typed references to its toolbar, title, balance,
 * detail row and banner, all found from a root the caller has already inflated. There is no
 * inflate here, and bind makes no presence checks.
 */
package ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_savings_holding_external_investment: a holding of an investment account at another bank: its name, ISIN,
 * the number of shares (key and value, long-pressed on detail) and the price banner.
 */
public final class SavingsHoldingExternalInvestmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView transactionTitle;
    public final TextView fundBalance;
    public final LinearLayout detail;
    public final TextView key;
    public final TextView value;
    public final TextView banner;

    public SavingsHoldingExternalInvestmentBinding(LinearLayout root, Toolbar toolbar, TextView transactionTitle, TextView fundBalance, LinearLayout detail, TextView key, TextView value, TextView banner) {
        this.root = root;
        this.toolbar = toolbar;
        this.transactionTitle = transactionTitle;
        this.fundBalance = fundBalance;
        this.detail = detail;
        this.key = key;
        this.value = value;
        this.banner = banner;
    }

    /**
     * Unlike the other bindings here, each view is passed on exactly as it is found, with no
     * missing-view check. A child that the layout lacks reaches the constructor as null, where the
     * other bindings would throw. The cast throws ClassCastException if the root is not a
     * LinearLayout.
     */
    public static SavingsHoldingExternalInvestmentBinding bind(View rootView) {
        return new SavingsHoldingExternalInvestmentBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.toolbar),
                ViewBindings.findChildViewById(rootView, R.id.transactionTitle),
                ViewBindings.findChildViewById(rootView, R.id.fundBalance),
                ViewBindings.findChildViewById(rootView, R.id.detail),
                ViewBindings.findChildViewById(rootView, R.id.key),
                ViewBindings.findChildViewById(rootView, R.id.value),
                ViewBindings.findChildViewById(rootView, R.id.banner));
    }

    /**
     * Declares View as its return type, so callers that need the LinearLayout read the root field
     * instead.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
