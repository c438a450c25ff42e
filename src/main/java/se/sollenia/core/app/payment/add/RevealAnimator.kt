/*
 * Runs circular reveal animations over a view and carries out the teardown of a revealed overlay.
 * startCircularReveal works out the radius that reaches the farthest container corner from the
 * origin and animates between that and the given radius for 500 ms, calling the callback when the
 * animation ends. tearDownRevealAnimation takes the origin from intent extras, or from the
 * on-screen position of a source view, shrinks the overlay through startCircularReveal, and then
 * removes it and runs the callback.
 */
package se.sollenia.core.app.payment.add

import android.animation.Animator
import android.content.Intent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import interpolators.SmoothInterpolator as RevealInterpolator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import se.sollenia.core.app.main.MainActivity
import kotlin.math.sqrt

object RevealAnimator {

    fun startCircularReveal(container: View, revealView: View, callback: () -> Unit, reverse: Boolean, revealRadius: Int, x: Int, y: Int) {
        val radius: Float = revealRadius.toFloat()
        // For example, a 1080 by 1920 container with origin (540, 1800) gives 540 and 1800, so
        // maxRadius is sqrt(291600 + 3240000), about 1879.3.
        val largestHorizontalRadius: Int = Math.max(container.width - x, x)
        val largestVerticalRadius: Int = Math.max(container.height - y, y)
        val maxRadius = sqrt((largestVerticalRadius * largestVerticalRadius + largestHorizontalRadius * largestHorizontalRadius).toDouble()).toFloat()
        val anim = ViewAnimationUtils.createCircularReveal(
            revealView,
            x,
            y,
            if (reverse) radius else maxRadius,
            if (reverse) maxRadius else radius
        )
        anim.setInterpolator(RevealInterpolator())
        anim.setDuration(500)
        // Only the end callback does any work, so the given callback runs once, when the animation
        // finishes.
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                callback.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        anim.start()
    }

    fun tearDownRevealAnimation(mainActivity: MainActivity, view: View?, targetView: ViewGroup?, callback: () -> Unit, intent: Intent?) {
        // There are three paths: with no view only the callback runs; with a view but no intent
        // the view is removed at once; with an intent the view is removed after the animation
        // ends.
        if (view != null) {
            val animationCompletion = {
                targetView?.removeView(view)
                callback()
            }
            var x: Int
            var y: Int
            var radius: Int
            if (intent != null) {
                // A missing extra reads as 0, so the default origin is the top-left corner with a
                // zero radius.
                x = intent.getIntExtra("reveal_x", 0)
                y = intent.getIntExtra("reveal_y", 0)
                radius = intent.getIntExtra("reveal_radius", 0)
                val revealSourceViewId: Int = intent.getIntExtra("reveal_source_view_id", 0)
                val revealSourceView = mainActivity.findViewById<View>(revealSourceViewId)
                // When the source view is found it replaces the extras: x becomes its horizontal
                // centre on screen, y its top edge, and the radius is half its width for a
                // FloatingActionButton and 0 for any other view.
                if (revealSourceView != null) {
                    val sourceLocationOnScreen = IntArray(2)
                    revealSourceView.getLocationOnScreen(sourceLocationOnScreen)
                    x = (sourceLocationOnScreen[0] + revealSourceView.width / 2.0f).toInt()
                    y = sourceLocationOnScreen[1]
                    radius = if (revealSourceView is FloatingActionButton) revealSourceView.width / 2 else 0
                }
                targetView?.let {
                    startCircularReveal(it, view, animationCompletion, false, radius, x, y)
                }
            } else {
                animationCompletion.invoke()
            }
        } else {
            callback.invoke()
        }
    }
}
