/*
 * When the behavior's bounds transition ends, applies its current expanded flag to the sheet view,
 * if one is set.
 */
package se.sollenia.core.app.aggregation.util

import androidx.transition.Transition
import com.melsanor.apputils.appcompat.ui.Expandable
import app.transition.TransitionListenerAdapter

class BehaviorTransitionListener(private val behavior: BottomSheetFloatingSnackButtonBehavior<*>) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        (behavior.sheetView as Expandable?)?.setExpanded(behavior.expanded)
    }
}
