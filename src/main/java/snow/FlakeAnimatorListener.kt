package snow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Takes a flake away once it has fallen past the bottom; the last one to land ends the snow. */
class FlakeAnimatorListener(val flake: SnowDrawable.Flake, val drawable: SnowDrawable) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        drawable.flakes.remove(flake)
        if (drawable.flakes.isEmpty()) {
            drawable.isFinished = true
        }
        drawable.invalidateSelf()
    }
}
