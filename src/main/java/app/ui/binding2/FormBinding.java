/*
 * Groups the views of an amount form: an included AccountBinding, the amount input and its
 * TextInputLayout, a label, a ConstraintLayout container and a Spinner. It does no lookups itself,
 * so the caller must have found every view before calling the constructor. getRoot returns
 * rootView exactly as passed.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
    /**
     * The nested binding for an included account section, kept whole so its own fields and kind
     * stay reachable.
     */
    public final AccountBinding includedBinding;
    public final TextInputEditText amountInput;
    public final TextInputLayout amountLayout;
    public final TextView label;
    public final ConstraintLayout container;
    public final View root;
    public final Spinner spinner;

    public FormBinding(View rootView,
                       AccountBinding includedBinding,
                       TextInputEditText amountInput,
                       TextInputLayout amountLayout,
                       TextView label,
                       ConstraintLayout container,
                       Spinner spinner) {

        // The root is typed only as View, so getRoot makes no assumption about its layout class.
        this.root = rootView;
        this.includedBinding = includedBinding;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.label = label;
        this.container = container;
        this.spinner = spinner;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
