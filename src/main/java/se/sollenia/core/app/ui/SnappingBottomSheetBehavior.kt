package se.sollenia.core.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * The sheet of the payment screens: the library's bottom sheet, which snaps to expanded,
 * collapsed or hidden, with what the payment views read of it to follow it: the sheet view, the
 * height of its parent, the top of the collapsed sheet, and the slide offset (0 to 1 from collapsed
 * to expanded, 0 to -1 from collapsed to hidden).
 */
class SnappingBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var viewRef: WeakReference<V>? = null
        private set

    var parentHeight: Int = 0
        private set

    val collapsedOffset: Int
        get() = max(parentHeight - peekHeight, expandedOffset)

    val slideOffset: Float
        get() = calculateSlideOffset()

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        parentHeight = parent.height
        viewRef = WeakReference(child)
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    /** The sheet callback a payment screen sets; setting another replaces it. */
    var callback: BottomSheetBehavior.BottomSheetCallback? = null
        set(value) {
            field?.let { removeBottomSheetCallback(it) }
            field = value
            value?.let { addBottomSheetCallback(it) }
        }

    /** A listener of the sheet's states and slides, under the name the payment screens use. */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        /** The behavior of [view], which must be a child of a CoordinatorLayout that uses this one. */
        @JvmStatic
        fun <V : View> from(view: V): SnappingBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            @Suppress("UNCHECKED_CAST")
            return params.behavior as? SnappingBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with SnappingBottomSheetBehavior")
        }
    }
}
