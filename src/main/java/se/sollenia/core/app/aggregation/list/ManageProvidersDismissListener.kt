/*
 * Hides the soft keyboard of the fragment's activity whenever the dialog it listens to is
 * dismissed; both branches of mode do the same thing.
 */
package se.sollenia.core.app.aggregation.list

import android.content.DialogInterface
import keyboard.hideKeyboard

class ManageProvidersDismissListener(
    private val fragment: ManageProvidersFragment,
    private val mode: Int,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        when (mode) {
            // requireActivity throws if the fragment is no longer attached when the dialog is
            // dismissed.
            0 -> fragment.requireActivity().hideKeyboard()
            else -> fragment.requireActivity().hideKeyboard()
        }
    }
}
