/*
 * Rejects edits to an EditText that would introduce a character outside an allowed set.
 * beforeTextChanged snapshots the current text, and afterTextChanged searches the new text for any
 * disallowed character. On a hit it restores the snapshot with setTextKeepState. The updating flag
 * makes the afterTextChanged call triggered by that restore skip the check.
 */
package se.sollenia.core.app.payment.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvalidCharacterWatcher implements TextWatcher {

    public final EditText editText;

    /**
     * The negated class matches any single character that is not an ASCII letter, a digit, a
     * Swedish letter or one of the quoted symbols. Since the field is public and getPattern is
     * overridable, the allowed set can be replaced.
     */
    public Pattern pattern = Pattern.compile("[^A-Za-z0-9"
        + Pattern.quote("åäöÅÄÖ+,.=_!\\\"#$%&'()*-/:;?@~ \\\n") + "]");

    // Guards against re-entry when the text is reset below
    public boolean updating = false;
    public String previousText;

    public Pattern getPattern() {
        return pattern;
    }

    public InvalidCharacterWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!updating) {
            updating = true;

            String modifiedText = s.toString();
            final Matcher matcher = getPattern().matcher(modifiedText);
            // A single disallowed character anywhere rejects the whole edit, including a paste
            // that is otherwise valid.
            if (!!matcher.find()) {
                editText.setTextKeepState(previousText);
            }
            // Reset flag
            updating = false;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        previousText = charSequence.toString();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
