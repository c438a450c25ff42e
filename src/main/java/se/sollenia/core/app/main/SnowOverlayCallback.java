/*
 * Adds a full-screen SnowView on top of the activity's content view, then posts follow-up work for
 * that view to the activity's handler.
 */
package se.sollenia.core.app.main;

import android.view.ViewGroup;

import androidx.activity.TaskDispatcher;

import se.sollenia.common.ui.snow.SnowView;
import se.sollenia.common.util.SnowEffect;

public final class SnowOverlayCallback implements SnowEffect.Callback {
    public final MainActivity activity;

    public SnowOverlayCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void showSnowView() {
        ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
        // Only the last, topmost child is checked, so a repeat call while a snow view is on top
        // adds nothing.
        if (viewGroup.getChildAt(viewGroup.getChildCount() - 1) instanceof SnowView) {
            return;
        }
        // -1 is MATCH_PARENT for both width and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        SnowView snowView = new SnowView(this.activity, null);
        viewGroup.addView(snowView, layoutParams);
        // The posted task runs on a later turn of the handler's queue, after addView has returned.
        this.activity.handler.post(new TaskDispatcher(11, snowView));
    }
}
