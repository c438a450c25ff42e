/*
 * Keeps the scanner overlay's inner frame matched to a view each time that view is laid out. The
 * new bounds are inset by half a dp on every side. On tablets they are also shifted right by half
 * the preview content's excess width over the tablet max width. The drawable is then redrawn.
 */
package se.sollenia.core.app.payment.ocr

import android.view.View
import drawable.FrameDrawable
import se.sollenia.ungdom.R
import units.dpToPx
import kotlin.math.max

internal class OverlayLayoutChangeListener(
        private val fragment: OcrScannerFragment,
        private val overlay: FrameDrawable
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        val delta = dpToPx(fragment.requireActivity().resources, 0.5f)

        var xOffset = 0
        // Offset the view on tablets, so that the input QR region still looks visually centered.
        if (fragment.resources.getBoolean(R.bool.isTablet)) {
            // Content 1200 px wide with max width 800 gives an offset of 200. Narrower content
            // clamps to 0.
            xOffset = max(((fragment.previewView.content.width - fragment.resources.getDimension(R.dimen.default_tablet_max_width)) / 2), 0F).toInt()
        }

        overlay.innerBounds.set(left + delta + xOffset, top + delta, right - delta + xOffset, bottom - delta)
        overlay.invalidateSelf()
    }
}
