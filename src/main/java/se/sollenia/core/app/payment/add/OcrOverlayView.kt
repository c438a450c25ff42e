/*
 * Provides a solid-coloured layer whose attached Behavior fades it out as the sibling bottom
 * sheet's slideOffset drops below 0. The Behavior depends on the NestedScrollView, looks up its
 * SnappingBottomSheetBehavior and maps the offset to this view's alpha. It changes only opacity,
 * never position.
 */
package se.sollenia.core.app.payment.add

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import util.ContextUtils
import compat.ResourceHelper
import se.sollenia.core.app.ui.SnappingBottomSheetBehavior
import se.sollenia.ungdom.R

class OcrOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {

    init {
        setBackgroundColor(ResourceHelper.ColorResolver.getColor(context, R.color.payment_header_background))
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        return OcrOverlayView.Behavior()
    }

    class Behavior : CoordinatorLayout.Behavior<OcrOverlayView> {

        constructor() : super()

        override fun layoutDependsOn(parent: CoordinatorLayout, child: OcrOverlayView, dependency: View): Boolean {
            return dependency is NestedScrollView
        }

        override fun onDependentViewChanged(parent: CoordinatorLayout, child: OcrOverlayView, dependency: View): Boolean {
            val ocrOverlay = child
            if (dependency is NestedScrollView) {
                // Throws if the scroll view is not laid out by CoordinatorLayout with a
                // SnappingBottomSheetBehavior.
                val sheetBehavior = dependency.layoutParams.let {
                    ((it as? CoordinatorLayout.LayoutParams)
                        ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")).behavior
                }.let {
                    (it as? SnappingBottomSheetBehavior<*>) ?: throw IllegalArgumentException("The view is not associated with SnappingBottomSheetBehavior")
                }

                val alpha = if (sheetBehavior.slideOffset < 0) {
                    // For example, -0.5 gives -0.625 + 1.2 = 0.575, and any offset at or below
                    // -0.96 clamps to 0; offsets of 0 or more keep the overlay fully opaque.
                    ContextUtils.clamp(sheetBehavior.slideOffset * 1.25f + 1.2f, 0f, 1f)
                } else {
                    1f
                }
                ocrOverlay.alpha = alpha
            }
            // Only alpha changes, so it never reports a change in size or position.
            return false
        }
    }
}
