/*
 * Wraps the expenses summation card and its six views. FragmentExpensesTransactionDetailBinding
 * builds one from its view with id summationCard, and inflate can also create a card on its own.
 * bind looks up date, message, amount, separator, currencyTitle and currencyCode in that order.
 * All six must exist, whatever is later hidden, because any lookup that returns null stops
 * binding.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds layout_expenses_summation: an expense's summation card: date, message and amount, with the currency and separator that single amounts hide.
 */
public final class LayoutExpensesSummationBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView date;
    public final TextView message;
    public final TextView amount;
    /**
     * Typed as plain View, so any widget class may carry the separator id.
     */
    public final View separator;
    public final TextView currencyTitle;
    /**
     * Nothing here sets visibility; hiding or showing these views is left to the code using the
     * binding.
     */
    public final TextView currencyCode;

    public LayoutExpensesSummationBinding(LinearLayout root, TextView date, TextView message, TextView amount, View separator, TextView currencyTitle, TextView currencyCode) {
        this.root = root;
        this.date = date;
        this.message = message;
        this.amount = amount;
        this.separator = separator;
        this.currencyTitle = currencyTitle;
        this.currencyCode = currencyCode;
    }

    public static LayoutExpensesSummationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutExpensesSummationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView attaches it only when asked, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.layout_expenses_summation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutExpensesSummationBinding bind(View rootView) {
        // id is reassigned before each lookup, so the exception after the block names the one that
        // failed.
        int id = 0;
        missing: {
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missing;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missing;
            }
            id = R.id.amount;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missing;
            }
            // Found like the text views even though it is only a View; a layout that drops the
            // separator fails here.
            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missing;
            }
            id = R.id.currencyTitle;
            TextView currencyTitle = ViewBindings.findChildViewById(rootView, id);
            if (currencyTitle == null) {
                break missing;
            }
            id = R.id.currencyCode;
            TextView currencyCode = ViewBindings.findChildViewById(rootView, id);
            if (currencyCode == null) {
                break missing;
            }
            // The card's root must be a LinearLayout for this cast.
            return new LayoutExpensesSummationBinding((LinearLayout) rootView, date, message, amount, separator, currencyTitle, currencyCode);
        }
        // Example: a card with date, message and amount but no separator leaves id at
        // R.id.separator, and the two currency views are never looked up.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
