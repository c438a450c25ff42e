package se.sollenia.common.ui.extensions

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.sollenia.ungdom.R

/**
 * Extension function to get the AppCompatActivity's action bar.
 *
 * @return The action bar of the AppCompatActivity or null if not available.
 */
fun Fragment.getActionBar(): ActionBar? = getAppCompatActivity()?.supportActionBar

/**
 * Extension function to get the AppCompatActivity associated with this Fragment.
 *
 * @return The AppCompatActivity instance or null if not available.
 */
fun Fragment.getAppCompatActivity() = activity as? AppCompatActivity

/**
 * Extension function to remove the QR layout from the activity.
 * If the QR layout exists, it will be removed from its parent view.
 */
fun Fragment.removeQrLayout() {
    // Does nothing when there is no activity or no qrLayout view; a view whose parent is not a
    // ViewGroup stays attached.
    activity?.findViewById<View>(R.id.qrLayout)?.let { qrLayout ->
        (qrLayout.parent as? ViewGroup)?.removeView(qrLayout)
    }
}

/**
 * Executes the given [action] only if the fragment is in an active state.
 * The fragment is considered active if it:
 * - is attached to the host context
 * - has an associated Activity
 * - is not in the process of being removed
 * - has a view hierarchy  loaded
 *
 * @param action A lambda to execute if the fragment is active.
 */
inline fun Fragment.runIfAdded(action: () -> Unit) {
    // Inline, so a return inside action returns from the calling function.
    if (!isInactive()) {
        action()
    }
}

/**
 * Returns `true` if the fragment is considered inactive and should not perform UI operations.
 *
 * A fragment is inactive if it is:
 * - detached from its host context
 * - not attached to an Activity
 * - in the process of being removed
 * - not added to a valid lifecycle
 * - has no spawned view hierarchy
 */
fun Fragment.isInactive(): Boolean =
    isDetached || activity == null || isRemoving || !isAdded || view == null


inline fun Fragment.launchLifecycleCoroutine(
    state: Lifecycle.State,
    crossinline block: suspend CoroutineScope.() -> Unit,
) {
    // viewLifecycleOwner throws outside the view's lifetime, so call this only between
    // onCreateView and onDestroyView.
    viewLifecycleOwner.lifecycleScope.launch {
        // block is cancelled when the lifecycle drops below state and starts again from the
        // beginning each time state is reached.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            block()
        }
    }
}

/** Runs [action] on the UI thread of the fragment's activity; a detached fragment runs nothing. */
fun Fragment.runOnUiThread(action: () -> Unit) {
    activity?.runOnUiThread(action)
}
