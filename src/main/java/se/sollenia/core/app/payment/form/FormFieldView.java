/*
 * Base row of the payment form. It is a ConstraintLayout that inflates the layout from
 * getResourceId into itself, finds label, value, badge, error text and progress bar by id, and
 * shows its editable and error flags as extra drawable states. Subclasses override getResourceId
 * to swap the layout. The override is called during this constructor, before subclass fields are
 * set, so it must not read them.
 */
package se.sollenia.core.app.payment.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import se.sollenia.common.ui.view.BadgeView;
import se.sollenia.core.app.ui.EditStateSet;
import se.sollenia.core.app.ui.ErrorStateSet;
import styleable.DrawableFactories;
import views.ViewBindings;

public class FormFieldView extends ConstraintLayout implements EditStateSet, ErrorStateSet {
  public final View contentView;
  public final TextView labelView;
  public final TextView valueView;

  public final TextView errorTextView;
  public final ContentLoadingProgressBar progressBar;

  @Nullable public final BadgeView badgeView;

  public boolean editable;
  public boolean hasError;

  public FormFieldView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @SuppressWarnings("ConstantConditions")
  public FormFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // With this view as root, inflate attaches the layout and returns the root, so contentView is
    // this FormFieldView.
    contentView = inflate(context, getResourceId(), this);
    labelView = contentView.findViewById(se.sollenia.ungdom.R.id.label);
    valueView = contentView.findViewById(se.sollenia.ungdom.R.id.value);
    // A layout may leave out the badge, and setBadge then does nothing.
    badgeView = contentView.findViewById(se.sollenia.ungdom.R.id.badge);
    errorTextView = contentView.findViewById(se.sollenia.ungdom.R.id.error_text);
    progressBar = contentView.findViewById(se.sollenia.ungdom.R.id.progress_bar);

    // Sets 16 dp on the sides and 10 dp at top and bottom, in pixels for the screen density. This
    // replaces any padding given in attributes.
    int padding = ViewBindings.dpToPx(context.getResources(), 16.0F);
    int paddingVertical = ViewBindings.dpToPx(context.getResources(), 10.0F);
    setPaddingRelative(padding, paddingVertical, padding, paddingVertical);

    TypedArray a = context.obtainStyledAttributes(attrs, DrawableFactories.FORM_FIELD_STYLEABLE);
    labelView.setText(a.getString(1));
    valueView.setText(a.getString(2));
    // Editable defaults to true. The flag starts false, so that default changes it and refreshes
    // the drawable state.
    setEditable(a.getBoolean(0, true));
    a.recycle();

    TypedValue outValue = new TypedValue();
    // Resolves the theme's selectableItemBackground so the row shows the standard press feedback.
    getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
    setBackgroundResource(outValue.resourceId);
  }

  public int getResourceId() {
    return se.sollenia.ungdom.R.layout.view_form_field;
  }

  public TextView getValueView() {
    return valueView;
  }

  public void setEditable(boolean editable) {
    if (this.editable != editable) {
      this.editable = editable;
      refreshDrawableState();
    }
  }

  public void setLoading(boolean loading) {
    ContentLoadingProgressBar progressBar = this.progressBar;
    // ContentLoadingProgressBar keeps its own minimum delay and display time, so the bar can
    // appear late or stay briefly after hide.
    if (progressBar != null) {
      if (loading) {
        progressBar.show();
      } else {
        progressBar.hide();
      }
    }
  }

  public void setHasError(boolean hasError) {
    if (this.hasError != hasError) {
      this.hasError = hasError;
      refreshDrawableState();
    }
  }

  public void setError(@Nullable String error) {
    // Null hides the text and clears the error state. Any string, even an empty one, shows it and
    // sets the state.
    setHasError(error != null);
    errorTextView.setVisibility(error != null ? VISIBLE : GONE);
    errorTextView.setText(error);
  }

  /** The error text shown, or null when none is. */
  @Nullable
  public String getError() {
    // Reads back the shown text, so it returns what setError set while the error flag is on.
    return hasError ? errorTextView.getText().toString() : null;
  }

  public void setLabel(@Nullable String label) {
    labelView.setText(label);
  }

  public String getValue() {
    return valueView.getText().toString();
  }

  public void setValue(@Nullable String value) {
    TextView valueView = this.valueView;
    // Skips setText when the shown text already equals value, so text watchers do not fire for a
    // repeat. A null value always passes the test and clears the text.
    if ((valueView.getText() == null && value != null) || !valueView.getText().toString().equals(value)) {
      valueView.setText(value);
    }
  }

  /** Watches the text of the value view. */
  public void addTextChangedListener(TextWatcher watcher) {
    valueView.addTextChangedListener(watcher);
  }

  public void removeTextChangedListener(TextWatcher watcher) {
    valueView.removeTextChangedListener(watcher);
  }

  public void setBadge(@Nullable String badge) {
    BadgeView badgeView = this.badgeView;
    if (badgeView != null) {
      // Any call makes the badge visible, even with a null text.
      badgeView.setVisibility(VISIBLE);
      badgeView.setText(badge);
    }
  }

  @Override public final int[] onCreateDrawableState(int extraSpace) {
    // Reserves two extra slots, which mergeDrawableStates fills with EDIT_STATE and ERROR_STATE
    // when those flags are on.
    int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
    if (editable) {
      mergeDrawableStates(drawableState, EDIT_STATE);
    }
    if (hasError) {
      mergeDrawableStates(drawableState, ERROR_STATE);
    }
    return drawableState;
  }
}
