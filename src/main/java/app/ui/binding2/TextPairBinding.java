/*
 * Holds a label and a value TextView that the caller supplies. getRoot returns the label, so code
 * that attaches the root adds only the label view and never the value view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public final TextView label;
    public final TextView value;

    public TextPairBinding(TextView label, TextView value) {
        this.label = label;
        this.value = value;
    }

    @Override // viewbinding.ViewBinding
    public View getRoot() {
        return this.label;
    }
}
