package animation

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator

/** Sets up [animator] step by step (duration, interpolator, listeners) and starts it. */
class AnimatorBuilder(val animator: ValueAnimator) {

    var interpolator: TimeInterpolator?
        get() = animator.interpolator
        set(value) {
            animator.interpolator = value
        }

    fun setDuration(duration: Long): AnimatorBuilder = apply { animator.duration = duration }

    fun duration(duration: Long): AnimatorBuilder = setDuration(duration)

    fun addListener(listener: Animator.AnimatorListener): AnimatorBuilder = apply { animator.addListener(listener) }

    fun addUpdateListener(listener: ValueAnimator.AnimatorUpdateListener): AnimatorBuilder =
        apply { animator.addUpdateListener(listener) }

    /** Makes [listener] the only one told of each new value. */
    fun setUpdateListener(listener: ValueAnimator.AnimatorUpdateListener): AnimatorBuilder = apply {
        animator.removeAllUpdateListeners()
        animator.addUpdateListener(listener)
    }

    fun onUpdate(update: (ValueAnimator) -> Unit): AnimatorBuilder = addUpdateListener { update(it) }

    /** Starts the animation and returns its animator, which can cancel it. */
    fun start(): ValueAnimator {
        animator.start()
        return animator
    }
}
