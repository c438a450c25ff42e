package com.google.android.material.sidesheet;

/**
 * The app's own helper in this library package (not part of Material): hands the dispatcher kind
 * that copies the side sheet's settling runnable (androidx.activity.ActionDispatcher kind 10) the sheet's
 * package-private settling steps. Nothing in the app builds that kind.
 */
public final class LibraryAccess {
    private LibraryAccess() {
    }

    public static void continueSettlingToState(Object tracker, int state) {
        ((SideSheetBehavior<?>.StateSettlingTracker) tracker).continueSettlingToState(state);
    }

    public static void setStateInternal(SideSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
