/*
 * Keeps the login fragment's toast container in step with its MotionLayout, reacting only when a
 * transition completes.
 */
package se.sollenia.login.carousel

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import se.sollenia.ungdom.R

/**
 * Set's the visibility of the toast container based on the motion layout state
 */
class ToastVisibilityListener(
    val fragment: LoginFragment,
) : MotionLayout.TransitionListener {
    override fun onTransitionCompleted(motionLayout: MotionLayout?, id: Int) {
        val binding = fragment.binding
        val toastContainer = binding.toastContainer

        // Ending on the hidden state hides the container, and ending on any other state shows it.
        toastContainer.isVisible = when (id) {
            R.id.hidden -> false
            else -> true
        }
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
    override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float,
    ) {
    }
}
