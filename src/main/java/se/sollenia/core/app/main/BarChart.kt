package se.sollenia.core.app.main

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The bar chart view (written from its callers): its animators redraw it on each update
 * (AnimationUpdateListener, AnimatorUpdateDispatcher), and each of its items is told when the animation has ended
 * (ChartAnimationEndListener).
 */
class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** One item of the chart, told once the chart's animation ends. */
    fun interface Item {
        fun onAnimationEnd()
    }

    val items: MutableList<Item> = mutableListOf()
}
