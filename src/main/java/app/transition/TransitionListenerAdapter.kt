package app.transition

import androidx.transition.Transition
import androidx.transition.Visibility

// Listener whose callbacks do nothing.
open class TransitionListenerAdapter() : Transition.d_2 {
    /**
     * All four callbacks are final, so subclasses cannot override any of them.
     */
    final override fun a(transition: Transition) {
    }

    final override fun b(visibility: Visibility) {
    }

    final override fun c(transition: Transition) {
    }

    final override fun e(transition: Transition) {
    }
}
