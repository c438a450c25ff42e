/*
 * When the rationale is accepted, the read-storage request is made again on the thread fragment
 * with its request code, so the answer arrives in that fragment's permission-result callback.
 * Declining does nothing further.
 */
package thread

import android.Manifest
import se.sollenia.core.app.alrolia.singlethread.AlroLiaThreadFragment
import se.sollenia.core.app.ui.dialog.PermissionRationaleDialog

/** The thread's storage rationale accepted: asks for the permission again. */
class GiveAccessClickListener(private val fragment: AlroLiaThreadFragment) : PermissionRationaleDialog.PermissionRationaleListener {
    override fun onAccept() {
        @Suppress("DEPRECATION")
        fragment.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), AlroLiaThreadFragment.EXTERNAL_PERMISSION_REQ_CODE)
    }

    override fun onDecline() {}
}
