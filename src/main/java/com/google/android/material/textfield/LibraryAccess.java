package com.google.android.material.textfield;

import android.view.View;

/**
 * The app's own helper in this library package (not part of Material): hands the animation
 * kinds that copy the text field's end-icon fades (app.animation.AnimationUpdateListener kinds 2
 * and 3, on the clear-text and dropdown delegates) the delegate's package-private end icon.
 * Nothing in the app builds those kinds.
 */
public final class LibraryAccess {
    private LibraryAccess() {
    }

    public static View endIconView(Object delegate) {
        return ((EndIconDelegate) delegate).endIconView;
    }
}
