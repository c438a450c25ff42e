package notice

import android.content.Context
import maintenance.showMaintenanceError

/** The app's notices, under the name the to-send list shows a blocked signing by. */
object NoticeDialogs {
    /** Shows a blocking notice under [title] with [message], as showMaintenanceError does. */
    fun show(context: Context, title: String, message: String) = context.showMaintenanceError(title, message)
}
