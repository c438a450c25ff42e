package launcher

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows dialog screens over their activity. */
object DialogLauncher {

    /** Shows [dialog] on the activity's [fragmentManager] under [tag]. */
    @JvmStatic
    fun show(dialog: DialogFragment, activity: Activity, fragmentManager: FragmentManager, tag: String?) =
        dialog.show(fragmentManager, tag)
}
