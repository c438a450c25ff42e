package ui.rows

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binds a small personalised content card (list_item_personalised_content_card_small); built by
 * PersonalisedContentAdapter.SmallCardDelegate in this argument order.
 */
class SmallCardBinding(
    private val rootView: ConstraintLayout,
    val body: TextView,
    val icon: ImageView,
    val linkIcon: ImageView,
    val title: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
