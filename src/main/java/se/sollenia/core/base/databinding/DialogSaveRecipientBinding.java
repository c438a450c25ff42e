/*
 * Wraps the dialog_save_recipient layout for a dialog that already has its view. bind looks up six
 * named views under the given root, in field order, and hands them with the root to the
 * constructor, which stores them as final fields. There is no inflate method, so the caller
 * inflates the layout and passes its root.
 */
package se.sollenia.core.base.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.core.app.payment.form.EditableFormFieldView;
import se.sollenia.core.app.payment.form.FormFieldView;
import se.sollenia.ungdom.R;

/**
 * Binds dialog_save_recipient: the recipient's number and the name to save it under, in one
 * bordered container, the two buttons and the progress bar.
 */
public final class DialogSaveRecipientBinding implements ViewBinding {
    public final LinearLayout root;
    public final FormFieldView accountNumber;
    public final EditableFormFieldView name;
    public final LinearLayout container;
    public final Button buttonPositive;
    public final Button buttonNegative;
    public final ContentLoadingProgressBar progressBar;

    /**
     * Fields are assigned as given, with no checks; bind is the path that checks each view for
     * null.
     */
    public DialogSaveRecipientBinding(LinearLayout root, FormFieldView accountNumber, EditableFormFieldView name, LinearLayout container, Button buttonPositive, Button buttonNegative, ContentLoadingProgressBar progressBar) {
        this.root = root;
        this.accountNumber = accountNumber;
        this.name = name;
        this.container = container;
        this.buttonPositive = buttonPositive;
        this.buttonNegative = buttonNegative;
        this.progressBar = progressBar;
    }

    public static DialogSaveRecipientBinding bind(View rootView) {
        int id = 0;
        // Each lookup sets id first, so when one returns null the break leaves id on that view and
        // the error names it. Lookups stop at the first miss, so later views are not checked.
        missing: {
            id = R.id.accountNumber;
            FormFieldView accountNumber = ViewBindings.findChildViewById(rootView, id);
            if (accountNumber == null) {
                break missing;
            }
            id = R.id.name;
            EditableFormFieldView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missing;
            }
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missing;
            }
            id = R.id.buttonPositive;
            Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
            if (buttonPositive == null) {
                break missing;
            }
            id = R.id.buttonNegative;
            Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
            if (buttonNegative == null) {
                break missing;
            }
            id = R.id.progressBar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            // The root is cast to LinearLayout; a layout with another root type throws
            // ClassCastException here.
            return new DialogSaveRecipientBinding((LinearLayout) rootView, accountNumber, name, container, buttonPositive, buttonNegative, progressBar);
        }
        // getResourceName turns the id into its package:type/name form for the message, e.g. one
        // ending in id/buttonNegative.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
