/*
 * Inflates the section header layout and finds its three child views by id, kept beside the root
 * so a holder needs no further lookups. A layout lacking any of these ids throws
 * NullPointerException at inflate, through !!.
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

/** The views of an account section header: title, sum and the info mark. */
class AccountSectionHeaderBinding(
    private val rootView: View,
    val sectionTitle: TextView,
    val sectionSum: TextView,
    val sectionInfo: ImageView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): AccountSectionHeaderBinding {
            // With attachToRoot false, parent only lends layout params, and the caller adds the
            // root itself.
            val root = inflater.inflate(R.layout.list_item_overview_section_header, parent, false)
            return AccountSectionHeaderBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.section_title)!!,
                ViewBindings.findChildViewById(root, R.id.section_sum)!!,
                ViewBindings.findChildViewById(root, R.id.section_info)!!,
            )
        }
    }
}
