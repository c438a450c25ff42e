/*
 * Text watcher for the SEB id input field that turns off the input layout's error as soon as the
 * text changes; the before and after callbacks do nothing.
 */
package se.sollenia.feature.tools.sebid.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class SebIdInputTextWatcher implements TextWatcher {
    public final SebIdInputFragment fragment;

    public SebIdInputTextWatcher(SebIdInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        /* Intentionally blank */
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* Intentionally blank */
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reset error state of the text view on data change.
        TextInputLayout idInputLayout = fragment.getBinding().idInputLayout;
        // The binding is read anew on every change, so the fragment's binding must exist whenever
        // text can change while this watcher is attached.
        idInputLayout.setErrorEnabled(false);
    }
}
