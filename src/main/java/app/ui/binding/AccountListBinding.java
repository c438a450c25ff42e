/*
 * Binds an account list layout rooted at a ConstraintLayout: a RecyclerView, a background view, an
 * input row with label and value field, a no-result text and a progress bar. bind checks seven
 * child IDs in order and throws naming the first one missing; the root is stored twice, as
 * rootView and as container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.core.widget.ContentLoadingProgressBar;

import se.sollenia.ungdom.R;

public final class AccountListBinding
implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView accountList;
    public final View background;
    /**
     * Is the same object as rootView when built by bind, which passes the cast root for both
     * parameters.
     */
    public final ConstraintLayout container;
    public final LinearLayout inputField;
    public final TextView labelView;
    public final TextView noResultText;
    public final ContentLoadingProgressBar progressBar;
    public final EditText valueField;

    /**
     * Stores the arguments as given without null checks; bind is what ensures every view was
     * found.
     */
    public AccountListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, View view, ConstraintLayout constraintLayout2, LinearLayout linearLayout, TextView textView, TextView textView2, ContentLoadingProgressBar contentLoadingProgressBar, EditText editText) {
        this.rootView = constraintLayout;
        this.accountList = recyclerView;
        this.background = view;
        this.container = constraintLayout2;
        this.inputField = linearLayout;
        this.labelView = textView;
        this.noResultText = textView2;
        this.progressBar = contentLoadingProgressBar;
        this.valueField = editText;
    }

    /**
     * Each lookup first sets n to the ID it searches for, so on the first null the nested ifs
     * unwind with n still naming that ID. If only no_result_text is absent, n is
     * R.id.no_result_text when the exception is built.
     */
    public static AccountListBinding bind(View view) {
        int n = R.id.account_list;
        RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.account_list);
        if (recyclerView != null) {
            n = R.id.background;
            View view2 = ViewBindings.findChildViewById(view, R.id.background);
            if (view2 != null) {
                // The root is cast only after account_list and background are found, so a layout
                // missing either reports the missing view, while a wrong root type with both
                // present fails here with ClassCastException.
                ConstraintLayout constraintLayout = (ConstraintLayout)view;
                n = R.id.input_field;
                LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.input_field);
                if (linearLayout != null) {
                    n = R.id.label;
                    TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.label);
                    if (textView != null) {
                        n = R.id.no_result_text;
                        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.no_result_text);
                        if (textView2 != null) {
                            n = R.id.progress_bar;
                            ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar)ViewBindings.findChildViewById(view, R.id.progress_bar);
                            if (contentLoadingProgressBar != null) {
                                n = R.id.value;
                                EditText editText = (EditText)ViewBindings.findChildViewById(view, R.id.value);
                                if (editText != null) {
                                    return new AccountListBinding(constraintLayout, recyclerView, view2, constraintLayout, linearLayout, textView, textView2, contentLoadingProgressBar, editText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // n still holds the ID of the failed lookup here.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
