/*
 * Hides the activity's demo-mode indicator while the keyboard is visible. Once the keyboard hides,
 * it shows the indicator again only if DemoMode.isActive() is true.
 */
package se.sollenia.core.app.main;

import se.sollenia.common.util.KeyboardVisibilityListener;

import app.util.DemoMode;

public final class LockStateListener implements KeyboardVisibilityListener {
    public final LockableActivity activity;

    public LockStateListener(LockableActivity lockableActivity) {
        this.activity = lockableActivity;
    }

    @Override
    public final void onKeyboardVisibilityChanged(boolean visible) {
        if (visible) {
            this.activity.setDemoIndicatorVisible(false);
        } else {
            this.activity.setDemoIndicatorVisible(DemoMode.isActive());
        }
    }
}
