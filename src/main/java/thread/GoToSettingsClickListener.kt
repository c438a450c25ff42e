package thread

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import se.sollenia.core.app.ui.dialog.PermissionRationaleDialog

/** The storage permission stays denied: opens this app's page of the system settings. */
class GoToSettingsClickListener(private val fragment: Fragment) : PermissionRationaleDialog.PermissionRationaleListener {
    override fun onAccept() {
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", fragment.requireContext().packageName, null))
        )
    }

    override fun onDecline() {}
}
