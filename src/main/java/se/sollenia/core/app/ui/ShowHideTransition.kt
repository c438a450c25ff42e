package se.sollenia.core.app.ui

import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionSet

/** A view that shows or hides fades while the views around it move to their new places. */
class ShowHideTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(Fade()).addTransition(ChangeBounds())
    }
}
