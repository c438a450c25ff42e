/*
 * Sets up the categorization fragment's bottom sheet on the first layout pass once the category
 * list has items. It attaches the sheet behavior to the fragment, sizes the collapsed peek to the
 * header, and collapses the sheet. It then wires the close and cancel buttons, the fragment's
 * sheet callback and its pre-draw listener.
 */
package se.sollenia.tink.categorization

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dimens.Dimensions

internal class BottomSheetLayoutListener(
    val categoryAdapter: CategoryAdapter,
    val fragment: P27TinkCategorizationFragment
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
        // While the fragment already holds a behavior, later layout changes skip this setup, so
        // the listeners are not added twice.
        if (categoryAdapter.currentList.isNotEmpty() && fragment.bottomSheetBehavior == null) {
            val binding = fragment.requireBinding()

            val bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.bottomSheet)
            // Stored first, because the fragment's behavior is what the guard above checks.
            fragment.bottomSheetBehavior = bottomSheetBehavior

            // Peek height is the header's unconstrained height plus twice an 8dp margin
            val size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            binding.bottomSheetHeader.measure(size, size)
            val margin = Dimensions.dpToPx(fragment.requireContext().resources, 8f)
            // If the margin comes back as 24px, a 120px header gives a peek height of 120 + 48 =
            // 168px.
            bottomSheetBehavior.setPeekHeight(binding.bottomSheetHeader.measuredHeight + (margin * 2))

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            val onUserCancel = { fragment.onUserCancel() }
            binding.closeButton.setOnClickListener { onUserCancel() }
            binding.cancelButton.setOnClickListener { onUserCancel() }
            bottomSheetBehavior.addBottomSheetCallback(fragment.bottomSheetCallback)
            binding.content.viewTreeObserver.addOnPreDrawListener(fragment.preDrawListener)
        }
    }
}
