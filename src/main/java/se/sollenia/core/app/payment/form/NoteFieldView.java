/*
 * An editable form field whose maximum length and input type come from a NoteType. The constructor
 * sets PAYMENT, and later calls to setType apply only when the type actually changes.
 */
package se.sollenia.core.app.payment.form;

import android.content.Context;
import android.util.AttributeSet;

public class NoteFieldView extends EditableFormFieldView {

    public NoteType type;

    public NoteFieldView(final Context context, final AttributeSet attributeSet) {
        // Delegates to the three-argument constructor with default style 0.
        this(context, attributeSet, 0);
    }

    public NoteFieldView(final Context context, final AttributeSet attributeSet, final int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        setType(NoteType.PAYMENT);
    }

    public void setType(final NoteType type) {
        if (this.type != type) {
            setMaxLength(type.getMaxLength());
            setInputType(type.getInputType());
            // The type is stored only after both setters run. On the first call from the
            // constructor the field is still null, so the settings are always applied once.
            this.type = type;
        }
    }
}
