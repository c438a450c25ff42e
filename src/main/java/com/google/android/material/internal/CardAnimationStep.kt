package com.google.android.material.internal

/**
 * The card view's animation step that AnimationUpdateListener kind 1 drives with the animated
 * fraction. The served Material holds no such class; nothing builds that kind and nothing
 * implements this.
 */
interface CardAnimationStep {
    fun update(fraction: Float)
}
