/*
 * Wraps the personal number input layout as typed views. inflate creates it, and bind finds the
 * toolbar, hint, input wrapper, field and continue button by ID and passes them to the
 * constructor. The wrapper and the field can each be reached under two names, so code written
 * against either name gets the same view object.
 */
package se.sollenia.feature.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_sebid_input: the step where the personal identity number for a new ID is typed in.
 */
public final class FragmentSebidInputBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView inputPsnHintText;
    public final TextInputLayout sebIdPsnInputWrapper;
    /** The same wrapper, as the input's text watcher reads it. */
    public final TextInputLayout idInputLayout;
    public final TextInputEditText sebIdPsnInput;
    public final Button inputPsnContinueBtn;

    /** The personal number field, under the name the field's listeners read it by. */
    public TextInputEditText getPersonalNumberField() { return sebIdPsnInput; }

    /** The same field, under the name the continue button's click (ActionClickListener 23) reads. */
    public TextInputEditText getInput() { return sebIdPsnInput; }

    public FragmentSebidInputBinding(LinearLayout root, Toolbar toolbar, TextView inputPsnHintText, TextInputLayout sebIdPsnInputWrapper, TextInputEditText sebIdPsnInput, Button inputPsnContinueBtn) {
        this.root = root;
        this.toolbar = toolbar;
        this.inputPsnHintText = inputPsnHintText;
        this.sebIdPsnInputWrapper = sebIdPsnInputWrapper;
        // Aliases the wrapper rather than looking it up again, so anything set through either
        // field acts on the same view.
        this.idInputLayout = sebIdPsnInputWrapper;
        this.sebIdPsnInput = sebIdPsnInput;
        this.inputPsnContinueBtn = inputPsnContinueBtn;
    }

    public static FragmentSebidInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSebidInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root, which bind casts. With
        // attachToParent true the root is added afterwards, and parent must not be null.
        View root = inflater.inflate(R.layout.fragment_sebid_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSebidInputBinding bind(View rootView) {
        // Lookups go in layout order and break at the first null. id still holds that view's ID,
        // so the message after the block names it; for example, a missing continue button reports
        // id/inputPsnContinueBtn.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.inputPsnHintText;
            TextView inputPsnHintText = ViewBindings.findChildViewById(rootView, id);
            if (inputPsnHintText == null) {
                break missing;
            }
            id = R.id.sebIdPsnInputWrapper;
            TextInputLayout sebIdPsnInputWrapper = ViewBindings.findChildViewById(rootView, id);
            if (sebIdPsnInputWrapper == null) {
                break missing;
            }
            id = R.id.sebIdPsnInput;
            TextInputEditText sebIdPsnInput = ViewBindings.findChildViewById(rootView, id);
            if (sebIdPsnInput == null) {
                break missing;
            }
            id = R.id.inputPsnContinueBtn;
            Button inputPsnContinueBtn = ViewBindings.findChildViewById(rootView, id);
            if (inputPsnContinueBtn == null) {
                break missing;
            }
            // All five views were found; the cast needs a LinearLayout root.
            return new FragmentSebidInputBinding((LinearLayout) rootView, toolbar, inputPsnHintText, sebIdPsnInputWrapper, sebIdPsnInput, inputPsnContinueBtn);
        }
        // getResourceName gives the full package:type/entry name of the missing ID.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
