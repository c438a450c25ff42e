/*
 * Binds a form layout rooted at a ConstraintLayout: negative and positive buttons, an editable
 * name field, a progress bar and a selected-line view. bind requires seven child IDs in order and
 * throws naming the first missing one; container and title must exist but are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.core.app.payment.form.EditableFormFieldView;
import se.sollenia.ungdom.R;

public final class ClearableFormBinding
implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button negativeButton;
    public final Button positiveButton;
    /**
     * Bound from the name ID and typed EditableFormFieldView, although the constructor parameter
     * is called clearableFormFieldView.
     */
    public final EditableFormFieldView nameField;
    public final ContentLoadingProgressBar progressBar;
    public final View selectedLine;

    public ClearableFormBinding(ConstraintLayout constraintLayout, Button button, Button button2, EditableFormFieldView clearableFormFieldView, ContentLoadingProgressBar contentLoadingProgressBar, View view) {
        this.rootView = constraintLayout;
        this.negativeButton = button;
        this.positiveButton = button2;
        this.nameField = clearableFormFieldView;
        this.progressBar = contentLoadingProgressBar;
        this.selectedLine = view;
    }

    /**
     * n is updated before each lookup, so when, say, progressBar is missing, n equals
     * R.id.progressBar at the throw and the message names it.
     */
    public static ClearableFormBinding bind(View view) {
        int n = R.id.buttonNegative;
        Button button = (Button)ViewBindings.findChildViewById(view, R.id.buttonNegative);
        if (button != null) {
            n = R.id.buttonPositive;
            Button button2 = (Button)ViewBindings.findChildViewById(view, R.id.buttonPositive);
            if (button2 != null) {
                n = R.id.container;
                // The container is checked for presence only and then dropped, so its absence
                // still aborts binding even though no field holds it.
                if ((LinearLayout)ViewBindings.findChildViewById(view, R.id.container) != null) {
                    n = R.id.name;
                    EditableFormFieldView clearableFormFieldView = (EditableFormFieldView)ViewBindings.findChildViewById(view, R.id.name);
                    if (clearableFormFieldView != null) {
                        n = R.id.progressBar;
                        ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar)ViewBindings.findChildViewById(view, R.id.progressBar);
                        if (contentLoadingProgressBar != null) {
                            n = R.id.selectedLine;
                            View view2 = ViewBindings.findChildViewById(view, R.id.selectedLine);
                            if (view2 != null) {
                                n = R.id.title;
                                // The same presence-only check for the title, the last required
                                // ID.
                                if ((TextView)ViewBindings.findChildViewById(view, R.id.title) != null) {
                                    // The root is cast to ConstraintLayout only after every child
                                    // was found.
                                    return new ClearableFormBinding((ConstraintLayout)view, button, button2, clearableFormFieldView, contentLoadingProgressBar, view2);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
