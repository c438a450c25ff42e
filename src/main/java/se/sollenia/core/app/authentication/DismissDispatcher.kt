package se.sollenia.core.app.authentication

import android.content.DialogInterface
import se.sollenia.core.app.main.LockableActivity

/**
 * What closing an error dialog does. [kind] 0: the Digipass challenge could not be loaded, so the
 * Digipass login ([target]) is left. Otherwise ([target] a LockableActivity): its error dialog is
 * gone, so the next error shows a new one.
 */
class DismissDispatcher(private val kind: Int, private val target: Any) : DialogInterface.OnDismissListener {
    constructor(activity: LockableActivity) : this(1, activity)

    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> (target as DigipassLoginFragment).parentFragmentManager.popBackStack()
            else -> (target as LockableActivity).errorDialog = null
        }
    }
}
