/*
 * Calls the fragment's onSearchDone when the keyboard's done action fires and reports the action
 * as handled. Any other action returns false, so the text view's default handling still applies.
 */
package se.sollenia.core.app.payment.accountpicker;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class AccountPickerEditorActionListener implements TextView.OnEditorActionListener {

    public final AbsAccountPickerFragment fragment;

    public AccountPickerEditorActionListener(AbsAccountPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.onSearchDone();
            return true;
        }
        return false;
    }
}
