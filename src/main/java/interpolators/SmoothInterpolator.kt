package interpolators

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

/** Eases an animation in and out: the platform's accelerate-decelerate curve. */
class SmoothInterpolator : Interpolator by AccelerateDecelerateInterpolator()
