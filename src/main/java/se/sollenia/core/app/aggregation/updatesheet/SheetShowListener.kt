/*
 * Configures a material bottom sheet dialog once it is shown, picking the setup by the action
 * code. Action 0 sets up an UpdateProvidersSheetFragment, action 1 a generic BottomSheetFragment,
 * and any other value treats the target as the BottomSheetDialog itself. Each branch finds the
 * sheet container by the library's design_bottom_sheet id and gets its BottomSheetBehavior. For
 * action 0, the frame, its CoordinatorLayout parent and the behavior are stored on the fragment
 * for later use by setupRecyclerView and the sheet callback.
 */
package se.sollenia.core.app.aggregation.updatesheet

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import se.sollenia.core.app.ui.BottomSheetFragment
import se.sollenia.ungdom.R

class SheetShowListener(private val action: Int, private val targetObject: Any) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        when (action) {
            0 -> {
                // This cast throws ClassCastException when the target does not match the action,
                // and it lets the rest of the branch use the fragment's members.
                targetObject as UpdateProvidersSheetFragment
                val sheetDialog = dialog as BottomSheetDialog
                targetObject.bottomSheetFrame = sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                targetObject.bottomSheetFrame?.apply {
                    clipChildren = false
                    targetObject.coordinatorLayout = parent as CoordinatorLayout
                    targetObject.bottomSheetBehavior = BottomSheetBehavior.from(this)
                    if (targetObject.requireContext().resources.getBoolean(R.bool.isTablet)) {
                        layoutParams?.apply {
                            width = targetObject.requireContext().resources.getDimensionPixelSize(R.dimen.login_bottom_sheet_width)
                        }
                        targetObject.bottomSheetBehavior?.apply {
                            peekHeight = targetObject.requireContext().resources.getDimensionPixelSize(R.dimen.login_bottom_sheet_width)
                        }
                    }
                }
                targetObject.coordinatorLayout?.apply { parent?.requestLayout() }
                // Posted rather than called directly, so setupRecyclerView runs on a later
                // main-loop turn, after the layout request above has been queued.
                targetObject.coordinatorLayout?.post(targetObject::setupRecyclerView)
                targetObject.bottomSheetBehavior?.setBottomSheetCallback(UpdateProvidersSheetCallback(targetObject))
            }
            1 -> {
                targetObject as BottomSheetFragment
                val sheetDialog = dialog as BottomSheetDialog
                val bottomSheet = sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                val coordinatorLayout = bottomSheet.parent as CoordinatorLayout
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                // On tablets the sheet gets a fixed width, and its peek height falls back to the
                // content's measured height when no initial peek height is set. On phones only an
                // explicit initial peek height is applied, by the block below.
                if (targetObject.requireContext().resources.getBoolean(R.bool.isTablet)) {
                    val tabletMaxWidth = targetObject.requireContext().resources.getDimensionPixelSize(R.dimen.default_tablet_max_width)
                    bottomSheet.layoutParams.width = tabletMaxWidth
                    (targetObject.initialPeekHeight ?: targetObject.contentView?.measuredHeight)?.let {
                        behaviour.peekHeight = it
                    }
                }
                targetObject.initialPeekHeight?.let {
                    behaviour.peekHeight = it
                }
                coordinatorLayout.parent.requestLayout()
            }
            else -> {
                val bottomSheetDialog = targetObject as BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                    // The sheet opens fully, and skipCollapsed makes a downward drag hide it
                    // instead of stopping at peek height.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.skipCollapsed = true
                }
            }
        }
    }
}
