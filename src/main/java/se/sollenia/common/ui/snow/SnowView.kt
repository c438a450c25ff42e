/*
 * Shows a snow animation from a SnowDrawable sized to the whole view, and takes the view out of
 * its parent once the drawable reports it is finished and no flakes are left. Setting this view as
 * the callback, together with verifyDrawable, lets the drawable's invalidations redraw it.
 */
package se.sollenia.common.ui.snow

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import snow.SnowDrawable

class SnowView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val snowDrawable: SnowDrawable = SnowDrawable(context).also {
        it.callback = this
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        snowDrawable.also { drawable ->
            drawable.draw(canvas)
            if (drawable.isFinished && drawable.flakes.isEmpty()) {
                (parent as? ViewGroup)?.removeView(this)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        snowDrawable.setBounds(0, 0, w, h)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        return who == snowDrawable || super.verifyDrawable(who)
    }
}
