package se.sollenia.core.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A row that holds a switch (its first CompoundButton child) beside its label. Its checked state
 * and listener are the switch's; with clicks forwarded, a tap anywhere on the row toggles it.
 */
public class SwitchRow extends LinearLayout {

    public SwitchRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CompoundButton getSwitch() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton) {
                return (CompoundButton) child;
            }
        }
        throw new IllegalStateException("SwitchRow holds no switch");
    }

    /** The row and its switch, under the names ActionClickListener 15 reads (binding.switchCompat). */
    public SwitchRow getBinding() {
        return this;
    }

    public CompoundButton getSwitchCompat() {
        return getSwitch();
    }

    public boolean isChecked() {
        return getSwitch().isChecked();
    }

    public void setChecked(boolean checked) {
        getSwitch().setChecked(checked);
    }

    /** The switch's label. */
    public CharSequence getTitle() {
        return getSwitch().getText();
    }

    public void setTitle(CharSequence title) {
        getSwitch().setText(title);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        getSwitch().setOnCheckedChangeListener(listener);
    }

    public void setForwardClicksToSwitch(boolean forward) {
        setOnClickListener(forward ? v -> getSwitch().toggle() : null);
        setClickable(forward);
    }
}
