package app.transition

import androidx.transition.Transition

// Listener whose callbacks do nothing but the end, which each subclass handles.
abstract class TransitionListenerAdapter() : Transition.TransitionListener {
    /**
     * All four callbacks are final, so subclasses cannot override any of them.
     */
    final override fun onTransitionStart(transition: Transition) {
    }

    final override fun onTransitionCancel(transition: Transition) {
    }

    final override fun onTransitionPause(transition: Transition) {
    }

    final override fun onTransitionResume(transition: Transition) {
    }
}
