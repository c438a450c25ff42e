package androidx.appcompat.widget;

/**
 * The app's own helper in this library package (not part of AppCompat): hands the dispatcher
 * kinds that copy the tooltip handler's internals (androidx.activity.TaskDispatcher kind 3, ActionDispatcher kind 2) its
 * package-private show/hide. Nothing in the app builds those kinds.
 */
public final class LibraryAccess {
    private LibraryAccess() {
    }

    public static void show(Object handler, boolean fromTouch) {
        ((TooltipCompatHandler) handler).show(fromTouch);
    }

    public static void hide(Object handler) {
        ((TooltipCompatHandler) handler).hide();
    }
}
