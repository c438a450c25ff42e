package se.sollenia.core.app.payment.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The message row of the payment form: an editable field whose type (OCR number, transfer or
 * payment message) sets its length limit and keyboard, with its styled hint shown below it while
 * it has focus, and a type selector that asks for the message to be edited.
 */
public class MessageFieldView extends EditableFormFieldView {

    public static final int defaultStyle = 0;

    public boolean hintEnabled = true;
    public final TextView hintView = contentView.findViewById(se.sollenia.ungdom.R.id.message_hint);
    public final View typeSelector = contentView.findViewById(se.sollenia.ungdom.R.id.message_type_selector);
    public MessageType messageType;

    public MessageFieldView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, defaultStyle);
    }

    public MessageFieldView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        hintView.setText(hint);
        // The field's own focus handling runs first; the hint follows the focus.
        editText.setOnFocusChangeListener(new MessageFocusChangeListener(this, editText.getOnFocusChangeListener()));
        setMessageType(MessageType.PAYMENT);
    }

    @Override
    public int getResourceId() {
        return se.sollenia.ungdom.R.layout.view_message_form_field;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * Limits are reapplied only when the type changes, as NoteFieldView does.
     */
    public void setMessageType(final MessageType type) {
        if (messageType != type) {
            setMaxLength(type.getMaxLength());
            setInputType(type.getInputType());
            messageType = type;
        }
    }

    public void setTypeListener(final View.OnClickListener listener) {
        typeSelector.setOnClickListener(listener);
    }

    public void setTypeSelectorVisible(final boolean visible) {
        typeSelector.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
