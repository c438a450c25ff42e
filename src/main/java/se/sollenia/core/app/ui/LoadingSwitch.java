package se.sollenia.core.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch that can wait for its state: while loading it can't be toggled.
 */
public class LoadingSwitch extends SwitchCompat {

    public LoadingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        setEnabled(!loading);
    }
}
