package ui.rows

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binds a one-line row with a title (list_item_personalised_content_section_header); built by
 * PersonalisedContentAdapter.SectionHeaderDelegate.
 */
class ItemRowBinding(
    private val rootView: LinearLayout,
    val titleView: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
