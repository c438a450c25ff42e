/*
 * When a chart animation ends, calls onAnimationEnd on each item of the bar chart, in list order.
 */
package se.sollenia.core.app.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class ChartAnimationEndListener(private val chart: BarChart) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        for (iSet in chart.items) {
            iSet.onAnimationEnd()
        }
    }
}
