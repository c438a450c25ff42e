/*
 * Provides a top scrim that fades in as the bottom sheet's slideOffset drops below 0, the inverse
 * of the overlay fade. The attached Behavior reads the offset from the NestedScrollView's
 * SnappingBottomSheetBehavior and sets alpha to one minus the clamped value.
 */
package se.sollenia.core.app.payment.add

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import util.ContextUtils
import se.sollenia.core.app.ui.SnappingBottomSheetBehavior
import se.sollenia.ungdom.R

class OcrScrimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {

    init {
        // Starts invisible, which matches the value the Behavior sets for offsets of 0 or more.
        alpha = 0f
        setBackgroundResource(R.drawable.ocr_top_scrim)
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        return OcrScrimView.Behavior()
    }

    class Behavior : CoordinatorLayout.Behavior<OcrScrimView> {

        constructor() : super()

        override fun layoutDependsOn(parent: CoordinatorLayout, child: OcrScrimView, dependency: View): Boolean {
            return dependency is NestedScrollView
        }

        override fun onDependentViewChanged(parent: CoordinatorLayout, child: OcrScrimView, dependency: View): Boolean {
            val ocrTopScrim = child
            if (dependency is NestedScrollView) {
                // Throws unless the scroll view is a CoordinatorLayout child with
                // SnappingBottomSheetBehavior.
                val sheetBehavior = dependency.layoutParams.let {
                    ((it as? CoordinatorLayout.LayoutParams)
                        ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")).behavior
                }.let {
                    (it as? SnappingBottomSheetBehavior<*>) ?: throw IllegalArgumentException("The view is not associated with SnappingBottomSheetBehavior")
                }

                val alpha = if (sheetBehavior.slideOffset < 0) {
                    ContextUtils.clamp(sheetBehavior.slideOffset * 1.25f + 1.2f, 0f, 1f)
                } else {
                    1f
                }
                // For example, -0.5 gives 1 - 0.575 = 0.425, and -1 gives a fully opaque scrim.
                ocrTopScrim.alpha = 1 - alpha
            }
            return false
        }
    }
}
