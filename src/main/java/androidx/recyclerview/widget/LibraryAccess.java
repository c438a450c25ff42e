package androidx.recyclerview.widget;

/**
 * The app's own helper in this library package (not part of RecyclerView): hands the dispatcher
 * kind that copies the list's pending-update step (androidx.activity.ActionDispatcher kind 16) its
 * package-private member. Nothing in the app builds that kind.
 */
public final class LibraryAccess {
    private LibraryAccess() {
    }

    public static void consumePendingUpdateOperations(RecyclerView recyclerView) {
        recyclerView.consumePendingUpdateOperations();
    }
}
