/*
 * Form field for a payment date with two quick-pick buttons, one for the asap date and one for a
 * default day of the month. It keeps the selected, default and asap dates. Setting the asap or
 * default date reruns updateActivation, which lights the button whose date equals the selection.
 * The content view and both buttons get click listeners built with this view, and the default
 * button also gets a long-click listener.
 */
package se.sollenia.core.app.payment.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.threeten.bp.LocalDate;

import app.login.SwitchClickListener;
import se.sollenia.core.app.onboarding.ActionClickListener;
import se.sollenia.core.app.onboarding.SwitchingClickListener;

public class DateFieldView extends FormFieldView {
  public DateFieldListener listener;
  public LocalDate selectedDate;
  public LocalDate defaultDate;
  public LocalDate asapDate;

  /**
   * contentView is inflated by the superclass constructor before these initializers run, so the
   * date layout must contain the asap and default_date ids.
   */
  public final TextView asapView = contentView.findViewById(se.sollenia.ungdom.R.id.asap);
  public final TextView defaultDateView = contentView.findViewById(se.sollenia.ungdom.R.id.default_date);

  // Days of the month written with the ":a" ordinal suffix; all other days take ":e"
  public static final ArrayList ASAP_CODES;
  static {
    ArrayList<Integer> asapCodes = new ArrayList<>();
    asapCodes.add(1);
    asapCodes.add(2);
    asapCodes.add(21);
    asapCodes.add(22);
    ASAP_CODES = asapCodes;
  }

  public interface DateFieldMarker {
  }

  public interface DateFieldListener {
    void onDateEdited();
    void onDateCleared();
    void onDefaultClicked();
    void onAsapClicked();
  }

  public DateFieldView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DateFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The content view, the asap button and the default button each get their own listener
    // instance, and all of them are built with this view.
    SwitchClickListener switchClickListener = new SwitchClickListener(8, this);
    contentView.setOnClickListener(switchClickListener);

    SwitchingClickListener switchingClickListener = new SwitchingClickListener(4, this);
    asapView.setOnClickListener(switchingClickListener);

    ActionClickListener actionClickListener = new ActionClickListener(5, this);
    defaultDateView.setOnClickListener(actionClickListener);

    // Only the default-date button takes long clicks.
    DateFieldLongClickListener longClickListener = new DateFieldLongClickListener(this);
    defaultDateView.setOnLongClickListener(longClickListener);
  }

  /**
   * This overloads View's setOnClickListener with a DateFieldListener. It only stores the listener
   * and registers no click handler.
   */
  public void setOnClickListener(@Nullable DateFieldListener listener) {
    this.listener = listener;
  }

  public void setDefaultDayOfMonth(int defaultDayOfMonth) {
    String expression;
    // The int is boxed to Integer, so the lookup in the list works by equals. Example: 21 gives
    // "21:a" and 15 gives "15:e".
    boolean contains = ASAP_CODES.contains(defaultDayOfMonth);
    String asString = String.valueOf(defaultDayOfMonth);
    if (contains) {
      expression = kotlinx.coroutines.internal.StringHelpers.concatenate(asString, ":a");
    } else {
      expression = kotlinx.coroutines.internal.StringHelpers.concatenate(asString, ":e");
    }
    defaultDateView.setText(expression);
  }

  /**
   * Disabling hides both quick-pick buttons with GONE (8), and enabling shows them with VISIBLE
   * (0).
   */
  @Override public void setEnabled(boolean enabled) {
    View asapButton = asapView;
    super.setEnabled(enabled);
    int visibility = 8;
    if (enabled) {
      visibility = 0;
    }
    asapButton.setVisibility(visibility);
    View defaultButton = defaultDateView;
    int defaultVisibility = 8;
    if (enabled) {
      defaultVisibility = 0;
    }
    defaultButton.setVisibility(defaultVisibility);
  }

  @Override public int getResourceId() {
    return se.sollenia.ungdom.R.layout.view_form_date_field;
  }

  /**
   * The cast requires the layout's value view to be a DateFieldTextView.
   */
  @Override public DateFieldTextView getValueView() {
    return (DateFieldTextView) super.getValueView();
  }

  /**
   * When the selection equals both the asap and the default date, and one button is already lit,
   * the current marking is kept. Otherwise asap wins over default. Example: all three equal with
   * default lit leaves default lit, while all three equal with none lit lights asap. A null
   * selection clears both buttons.
   */
  public final void updateActivation() {
    if (selectedDate != null && selectedDate.equals(asapDate) && selectedDate.equals(defaultDate) && (asapView
        .isActivated() || defaultDateView.isActivated())) {
      return;
    }
    if (selectedDate != null && selectedDate.equals(asapDate)) {
      asapView.setActivated(true);
      defaultDateView.setActivated(false);
    } else if (selectedDate != null && selectedDate.equals(defaultDate)) {
      asapView.setActivated(false);
      defaultDateView.setActivated(true);
    } else {
      asapView.setActivated(false);
      defaultDateView.setActivated(false);
    }
  }

  public void setAsapDate(LocalDate date) {
    asapDate = date;
    updateActivation();
  }

  public void setDefaultDate(LocalDate date) {
    defaultDate = date;
    updateActivation();
  }
}
