/*
 * Inflates the secondary action row and finds its icon and text views by id, held beside the root
 * for the holder. If either id is missing from the layout, !! throws NullPointerException at
 * inflate.
 */
package overviewbindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import se.sollenia.ungdom.R

/** The views of a secondary action row: its icon and text. */
class SecondaryActionBinding(
    private val rootView: View,
    val secondaryActionIcon: ImageView,
    val secondaryActionText: TextView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SecondaryActionBinding {
            // Returned unattached to parent: the caller adds the root itself, and parent only
            // lends layout params.
            val root = inflater.inflate(R.layout.list_item_overview_secondary_action, parent, false)
            return SecondaryActionBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.secondary_action_icon)!!,
                ViewBindings.findChildViewById(root, R.id.secondary_action_text)!!,
            )
        }
    }
}
