package se.sollenia.core.app.payment.form

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Opens a bottom sheet dialog fully expanded when it shows, so its content is not cut off at the
 * peek height; dragging it down closes it. Kind 0 (the payment date picker) and kind 1 (the
 * block-card sheet) are handled alike.
 */
class BottomSheetShowListener(private val dialog: BottomSheetDialog, kind: Int) : DialogInterface.OnShowListener {

    override fun onShow(shown: DialogInterface) {
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
    }
}
