package app.animation

import android.graphics.Paint

/**
 * The dot indicator that AnimationUpdateListener kind 0 fades. Nothing builds that kind and
 * nothing implements this.
 */
interface DotIndicator {
    val paint: Paint
    var alphaFraction: Float
}
