package se.sollenia.core.app.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;

import app.util.Formats;

/**
 * An amount field. Each change of its text is put to the {@link InputValidator}, if one is set; a
 * text that it rejects is replaced by the last accepted one.
 */
public class CurrencyEditText extends AppCompatEditText {

    /** Says whether a typed text is accepted. */
    public interface InputValidator {
        boolean validate(String text);
    }

    private InputValidator inputValidator;
    private String acceptedText = "";
    private boolean restoring;

    public CurrencyEditText(Context context) {
        this(context, null);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public CurrencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (restoring) {
                    return;
                }
                String text = s.toString();
                if (inputValidator == null || inputValidator.validate(text)) {
                    acceptedText = text;
                } else {
                    restoring = true;
                    setText(acceptedText);
                    setSelection(acceptedText.length());
                    restoring = false;
                }
            }
        });
    }

    public void setInputValidator(InputValidator inputValidator) {
        this.inputValidator = inputValidator;
    }

    /** Keeps the amount to at most {@code digits} digits before its decimal separator. */
    public void setMaxIntegerDigits(int digits) {
        addTextChangedListener(new AmountTextWatcher(digits, Integer.MAX_VALUE));
    }

    /** Shows a new amount, fading it in. The app worked it out, so, unlike typed text, it is not put to the validator. */
    public void setTextAnimated(String text) {
        restoring = true;
        acceptedText = text;
        setText(text);
        restoring = false;
        setAlpha(0f);
        animate().alpha(1f);
    }

    /** The amount the field holds. */
    public BigDecimal getValue() {
        return Formats.parseAmount(String.valueOf(getText()));
    }
}
