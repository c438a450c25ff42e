package copyright

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import se.sollenia.ungdom.R

/** The copyright notices of the libraries the app is built on, shown in a dialog. */
class CopyrightNotices private constructor() {

    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.tools_copyright_title)
            .setMessage(R.string.tools_copyright_body)
            .setPositiveButton(R.string.common_action_close, null)
            .show()
    }

    companion object {
        @JvmStatic
        fun from(fragment: Fragment): CopyrightNotices = CopyrightNotices()
    }
}
