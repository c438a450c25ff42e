package se.sollenia.login.carousel

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import se.sollenia.ungdom.R

/**
 * Set's the visibility of the toast container based on the motion layout state
 */
class ToastVisibilityListener(
    val fragment: LoginFragment,
) : MotionLayout.i_2 {
    override fun a(id: Int) {
        val binding = fragment.binding
        val toastContainer = binding.toastContainer

        // Only the hidden state hides the container. Every other state id shows it.
        toastContainer.isVisible = when (id) {
            R.id.hidden -> false
            else -> true
        }
    }

    override fun b() {}
    override fun c(currentId: Int) {}
    override fun d(
        startId: Int,
        endId: Int,
        progress: Float,
    ) {
    }
}
