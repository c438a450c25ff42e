package anim

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/** Grows [view] from no height to [targetHeight] as the animation runs (androidx.activity.ActionDispatcher kind 17). */
class ExpandAnimation(private val view: View, private val targetHeight: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        view.layoutParams.height = (targetHeight * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds() = true
}
