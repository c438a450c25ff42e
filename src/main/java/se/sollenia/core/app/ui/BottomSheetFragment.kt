package se.sollenia.core.app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import se.sollenia.core.app.aggregation.updatesheet.SheetShowListener

/**
 * A modal bottom sheet showing the fragment's view. Once shown, the sheet peeks at
 * [initialPeekHeight] when one is given (SheetShowListener kind 1; on a tablet it also keeps to
 * the tablet width and peeks at its content).
 */
abstract class BottomSheetFragment : BaseBottomSheetFragment() {

    /** The peek height in pixels, or null to keep the library's. */
    open fun getPeekHeight(): Int? = null

    val initialPeekHeight: Int?
        get() = getPeekHeight()

    val contentView: View?
        get() = view

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setOnShowListener(SheetShowListener(1, this@BottomSheetFragment)) }
}
