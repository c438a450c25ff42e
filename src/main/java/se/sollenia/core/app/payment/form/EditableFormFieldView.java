/*
 * Form field whose value view is an EditText. It shows a length/max counter, passes click, focus
 * and text events to one EditableFormFieldListener, and holds a hint that setHint applies to the
 * EditText only while it has focus.
 */
package se.sollenia.core.app.payment.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.listeners.FocusChangeDispatcher;
import se.sollenia.core.app.ui.SimpleTextWatcher;
import styleable.DrawableFactories;
import app.util.ViewUtils;

public class EditableFormFieldView extends FormFieldView implements View.OnClickListener {
  public EditableFormFieldListener listener;
  /**
   * valueView is set by the superclass constructor before this initializer runs, so the layout's
   * value view must be an EditText or the cast fails.
   */
  public final EditText editText = (EditText) valueView;
  public final TextView lengthIndicator = contentView.findViewById(se.sollenia.ungdom.R.id.length_indicator);
  /**
   * Starts at Integer.MAX_VALUE, so no length filter applies until setMaxLength is called.
   */
  public int maxLength = Integer.MAX_VALUE;
  public String hint;
  public final InvalidCharacterWatcher textWatcher;

  public EditableFormFieldView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EditableFormFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, DrawableFactories.EDITABLE_FIELD_STYLEABLE);
    // Index 0 of the editable-field styleable is read as the hint. It stays null when the
    // attribute is absent.
    hint = a.getString(0);
    a.recycle();

    // The field and the EditText share onClick, so a tap on either focuses the text.
    setOnClickListener(this);
    editText.setOnClickListener(this);

    editText.setOnFocusChangeListener(new FocusChangeDispatcher(2, this));
    editText.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // Runs after every change, including setText and filtered input, so the counter and the
        // listener see the final text.
        updateLengthIndicator(s);
        if (listener != null) {
          listener.onTextChanged(s.toString());
        }
      }
    });

    // Added after the counter watcher, so it runs second on each change.
    textWatcher = new InvalidCharacterWatcher(editText);
    editText.addTextChangedListener(textWatcher);
  }

  public void setKeyListener(KeyListener listener) {
    editText.setKeyListener(listener);
  }

  public void setListener(EditableFormFieldListener listener) {
    this.listener = listener;
  }

  public void setHint(int stringRes) {
    setHint(getContext().getString(stringRes));
  }

  public void setHint(String hint) {
    this.hint = hint;
    // Without focus, the hint is only stored and the EditText keeps its current hint.
    if (editText.hasFocus()) {
      editText.setHint(hint);
    }
  }

  public int getLength() {
    return editText.length();
  }

  public int getMaxLength() {
    return maxLength;
  }

  @Override
  public int getResourceId() {
    return se.sollenia.ungdom.R.layout.view_editable_form_field;
  }

  public void setInputType(int inputType) {
    editText.setInputType(inputType);
  }

  @Override
  public EditText getValueView() {
    return editText;
  }

  @Override
  public void onClick(View v) {
    if (listener != null) {
      listener.onEditClicked();
    }
    // The listener hears of the click before the focus request and the keyboard.
    editText.requestFocus();
    ViewUtils.showKeyboard(editText);
  }

  public void setMaxLength(int maxLength) {
    // setFilters replaces every filter on the EditText with just this one. The limit applies to
    // new input, so text already longer is kept and the counter can read over it.
    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    this.maxLength = maxLength;
    updateLengthIndicator(editText.getText());
  }

  public final void updateLengthIndicator(Editable editable) {
    int length = 0;
    if (editable != null) {
      length = editable.toString().length();
    }
    lengthIndicator.setText(length + "/" + maxLength);
    boolean overLimit;
    // Example: 12 characters with max 10 shows "12/10" and sets overLimit, which lets the counter
    // take its parent's drawable state. At "10/10" it does not.
    if (length > maxLength) {
      overLimit = true;
    } else {
      overLimit = false;
    }
    lengthIndicator.setDuplicateParentStateEnabled(overLimit);
    lengthIndicator.refreshDrawableState();
  }

  @Override public void setEnabled(boolean enabled) {
    View view = editText;
    super.setEnabled(enabled);
    // Focus in touch mode follows enabled. Disabling also drops any current focus.
    view.setFocusableInTouchMode(enabled);
    if (!enabled) {
      view.clearFocus();
    }
  }

  public interface EditableFormFieldListener {
    void onFocusChanged(boolean hasFocus);
    void onEditClicked();
    void onTextChanged(String text);
  }
}
