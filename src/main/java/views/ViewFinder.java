package views;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.viewbinding.ViewBindings;

/**
 * Looks up the views of the hand-written bindings.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The first child view of [rootView] with [id], or null. */
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
