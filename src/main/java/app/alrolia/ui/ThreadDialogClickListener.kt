/*
 * Routes dialog button presses for a thread fragment, where kind picks the dialog: 0 leaves the
 * thread, 1 sends through trySendMessage, and any other value sends through sendMessage.
 */
package app.alrolia.ui

import android.content.DialogInterface
import se.sollenia.core.app.alrolia.singlethread.AlroLiaThreadFragment

class ThreadDialogClickListener(val fragment: AlroLiaThreadFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> fragment.run {
                // Kind 0 acts on any button, popping the activity's back stack before dismissing;
                // the other kinds ignore buttons other than positive and negative.
                requireActivity().supportFragmentManager.popBackStack()
                di.dismiss()
            }
            1 -> fragment.run {
                when (i) {
                    DialogInterface.BUTTON_POSITIVE -> trySendMessage()
                    DialogInterface.BUTTON_NEGATIVE -> di.dismiss()
                }
            }
            else -> fragment.run {
                when (i) {
                    DialogInterface.BUTTON_POSITIVE -> sendMessage()
                    DialogInterface.BUTTON_NEGATIVE -> di.dismiss()
                }
            }
        }
    }
}
