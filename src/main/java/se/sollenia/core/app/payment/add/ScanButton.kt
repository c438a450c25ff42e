/*
 * Provides a camera icon button that appears only while the bottom sheet's slideOffset is above 0.
 * The attached Behavior reads the offset from the NestedScrollView's SnappingBottomSheetBehavior,
 * squares it so the fade starts slowly, and enables clicks only at full opacity.
 */
package se.sollenia.core.app.payment.add

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import util.ContextUtils
import se.sollenia.core.app.ui.SnappingBottomSheetBehavior
import se.sollenia.ungdom.R

class ScanButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {

    init {
        // Starts hidden, which matches the alpha that the Behavior gives to offsets of 0 or less.
        alpha = 0f
        setImageResource(R.drawable.ic_camera_white)
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        return ScanButton.Behavior()
    }

    class Behavior : CoordinatorLayout.Behavior<ScanButton> {

        constructor() : super()

        override fun layoutDependsOn(parent: CoordinatorLayout, child: ScanButton, dependency: View): Boolean {
            return dependency is NestedScrollView
        }

        override fun onDependentViewChanged(parent: CoordinatorLayout, child: ScanButton, dependency: View): Boolean {
            val scanButton = child
            if (dependency is NestedScrollView) {
                // Throws unless the scroll view is a CoordinatorLayout child driven by
                // SnappingBottomSheetBehavior.
                val sheetBehavior = dependency.layoutParams.let {
                    ((it as? CoordinatorLayout.LayoutParams)
                        ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")).behavior
                }.let {
                    (it as? SnappingBottomSheetBehavior<*>) ?: throw IllegalArgumentException("The view is not associated with SnappingBottomSheetBehavior")
                }

                val alpha = when {
                    // For example, an offset of 0.5 gives 0.25 and 0.9 gives 0.81; only offsets of
                    // 1 or more reach 1.
                    sheetBehavior.slideOffset > 0 -> ContextUtils.clamp(sheetBehavior.slideOffset * sheetBehavior.slideOffset, 0f, 1f)
                    else -> 0f
                }
                // Clicks stay disabled during the fade, so a partly visible button cannot be
                // tapped.
                scanButton.isClickable = alpha == 1f
                scanButton.alpha = alpha
            }
            return false
        }
    }
}
