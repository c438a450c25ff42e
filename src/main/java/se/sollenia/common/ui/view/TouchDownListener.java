package se.sollenia.common.ui.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Hears each touch as it goes down on a view; the touch itself goes on to the view. */
public abstract class TouchDownListener implements View.OnTouchListener {
    public abstract void onTouchDown();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchDown();
        }
        return false;
    }
}
