package overview

import android.widget.PopupWindow
import se.sollenia.core.app.main.LockableActivity

/** Forgets the activity's overflow menu once it is dismissed, so session loss no longer dismisses it. */
class PopupDismissListener(private val activity: LockableActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.overflowPopup = null
    }
}
