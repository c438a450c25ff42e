/*
 * Keeps links clickable while the text stays selectable; setup and focus park the cursor at the
 * end of the text.
 */
package app.alrolia.ui

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.widget.TextView

class SelectableLinkMovementMethod : LinkMovementMethod() {
    override fun initialize(view: TextView?, text: Spannable) {
        Selection.setSelection(text, text.length)
    }

    override fun onTakeFocus(view: TextView, text: Spannable, dir: Int) {
        // For a direction sharing any bit with 0x82, the cursor moves only while the view has no
        // layout yet.
        if (dir and 0x82 != 0) {
            if ((view.layout ?: null) == null) {
                Selection.setSelection(text, text.length)
            }
        } else {
            Selection.setSelection(text, text.length)
        }
    }

    override fun canSelectArbitrarily(): Boolean {
        return true
    }
}
