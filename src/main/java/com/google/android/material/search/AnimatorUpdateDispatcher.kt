/*
 * Applies each frame of a ValueAnimator to one of six kinds of target, with the integer a choosing
 * the branch and the type b is cast to. Most branches read the animator's value or fraction;
 * branch 3 only redraws, and the else branch reads another animator.
 */
package com.google.android.material.search

import android.animation.ValueAnimator
import android.view.View
import h.FractionDrawable
import se.sollenia.accounts.payments.details.old.common.SignBuntButton
import se.sollenia.core.app.main.BarChart
import se.sollenia.core.app.ui.TabIndicator
import se.sollenia.core.app.ui.TabLayout

class AnimatorUpdateDispatcher(
    @JvmField val a: Int,
    @JvmField val b: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(uwu: ValueAnimator) {
        when (a) {
            0 -> {
                val it = b as FractionDrawable
                val animatedFraction = uwu.animatedFraction
                // The drawable is only written and invalidated when the fraction has changed, so
                // repeated frames with the same fraction cause no redraw.
                if (it.progress != animatedFraction) {
                    it.progress = animatedFraction
                    it.invalidateSelf()
                }
            }
            1 -> {
                val it = b as SignBuntButton
                // The Float cast needs an animator that produces float values, and both views get
                // the same alpha.
                it.binding.firstView.alpha = uwu.animatedValue as Float
                it.binding.secondView.alpha = uwu.animatedValue as Float
            }
            2 -> {
                val it = b as View
                val params = it.layoutParams
                params.height = uwu.animatedValue as Int
                // Assigning layoutParams again makes the view request a layout, which changing
                // params.height alone does not.
                it.layoutParams = params
            }
            3 -> {
                val it = b as BarChart
                it.invalidate()
            }
            4 -> {
                val it = b as TabIndicator
                it.indicatorBar.setLeft(uwu.animatedValue as Int)
                it.invalidate()
            }
            else -> {
                val it = b as TabLayout

                // The x position comes from the TabLayout's own scrollAnimator, not the animator
                // that was passed in, and y stays 0.
                it.scrollTo(it.scrollAnimator.animatedValue as Int, 0)
            }
        }
    }
}
