/*
 * Adjusts a NestedScrollView's fading edge as a MotionLayout moves between its expanded and
 * collapsed states. There is no fade when expanded and the full dimension length when collapsed.
 * In between, the length ramps linearly over the last fifth of a transition.
 */
package app.carousel2

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import se.sollenia.ungdom.R

class FadingEdgeTransitionListener(
    val view: NestedScrollView
) : MotionLayout.TransitionListener {

    /**
     * With a threshold of 0.8 this is about 5, so the remaining 0.2 of progress maps onto the full
     * 0..1 ramp.
     */
    private val fadeScale = 1.0 / (1 - FADE_THRESHOLD)
    private val fadingEdgeLength = view.resources.getDimension(R.dimen.login_fading_edge_length)

    override fun onTransitionCompleted(motionLayout: MotionLayout?, id: Int) {
        if (id == R.id.expanded) {
            view.setFadingEdgeLength(0)
        }
        if (id == R.id.collapsed) {
            view.setFadingEdgeLength(fadingEdgeLength.toInt())
        }
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        // NO OP
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        view.setFadingEdgeLength(fadingEdgeLength.toInt())
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        // Going from expanded to collapsed, progress 0.9 gives half the length; every other
        // transition runs the ramp backwards, from full to zero.
        val length = if (startId == R.id.expanded && endId == R.id.collapsed) {
            if (progress > FADE_THRESHOLD) (progress - FADE_THRESHOLD) * fadeScale * fadingEdgeLength else 0.0
        } else {
            if (progress > FADE_THRESHOLD) fadingEdgeLength * (1 - fadeScale * (progress - FADE_THRESHOLD)) else fadingEdgeLength
        }.toInt()
        if (view.verticalFadingEdgeLength != length) {
            view.setFadingEdgeLength(length)
        }
    }

    companion object {
        private const val FADE_THRESHOLD = 0.8
    }
}
