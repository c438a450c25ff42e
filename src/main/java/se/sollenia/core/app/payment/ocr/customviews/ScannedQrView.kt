/*
 * A full-size overlay view that draws an optional bitmap with a blue 3 dp stroke paint, and draws
 * nothing of its own while bitmap is null.
 */
package se.sollenia.core.app.payment.ocr.customviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import compat.ResourceHelper
import se.sollenia.ungdom.R
import views.ViewBindings

class ScannedQrView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint()
    /**
     * Never changed after creation, so it stays the identity matrix and the bitmap is drawn
     * unscaled at the view's top-left corner.
     */
    private val matrix = Matrix()

    var bitmap: Bitmap? = null

    init {
        paint.apply {
            style = Paint.Style.STROKE
            // Converts 3 dp into pixels for the current screen density.
            strokeWidth = ViewBindings.dpToPx(getContext().resources, 3f).toFloat()
            color = ResourceHelper.Colors.getColor(getContext(), R.color.blue2)
        }

        // Fills its parent in both directions unless the layout overrides this.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bitmap?.let {
            canvas.drawBitmap(it, matrix, paint)
        }
    }

}
