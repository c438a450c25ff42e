/*
 * Moves the add button so it rides just above a sibling whose behavior is a
 * SnappingBottomSheetBehavior. Any other setup throws IllegalArgumentException. CoordinatorLayout
 * calls onDependentViewChanged whenever that sibling moves. The returned Boolean tells it whether
 * the button's translation actually changed.
 */
package se.sollenia.core.app.payment.add

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.melsanor.apputils.appcompat.ui.FloatingSnackButtonBehavior
import com.melsanor.apputils.appcompat.ui.e_2
import se.sollenia.core.app.ui.SnappingBottomSheetBehavior
import kotlin.math.max

/**
 * A [FloatingSnackButtonBehavior] that follows a view with a [SnappingBottomSheetBehavior].
 */
class AddPaymentButtonBehavior<V> : FloatingSnackButtonBehavior<V> where V : View, V : e_2 {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: V,
        dependency: View,
    ): Boolean {
    val params = dependency.layoutParams
        return if (params is CoordinatorLayout.LayoutParams) {
            params.behavior?.let { behavior ->
                if (behavior !is SnappingBottomSheetBehavior<*>) {
                    throw IllegalArgumentException("The view is not associated with SnappingBottomSheetBehavior")
                }

                val oldY = child.translationY
                // bottomY is the sheet view's top minus collapsedOffset, or the parent height
                // minus that offset when there is no view yet. For example, a top of 1500 and an
                // offset of 200 give 1300.
                val bottomY =
                    ((behavior.viewRef?.get() as View?)?.top ?: behavior.parentHeight) - behavior.collapsedOffset

                val translationY = dependency.translationY.toInt()
                // A negative bottomY is clamped to 0. The dependency's own translationY, truncated
                // to an int, is then added, so the button follows the sheet's slide.
                child.translationY = max(0f, bottomY.toFloat()) + translationY

                // Only when the sheet contributes no offset at all is the base behavior run, which
                // may move the child itself. The change check then compares against its result.
                if (bottomY > 0 || translationY != 0) {
                    // The dependent has moved, so we have also moved
                    oldY != child.translationY
                } else {
                    // Let the base behavior react to the dependency as well
                    super.onDependentViewChanged(parent, child, dependency)
                    oldY != child.translationY
                }
            } ?: throw IllegalArgumentException("The view is not associated with SnappingBottomSheetBehavior")
        } else {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
    }
}
