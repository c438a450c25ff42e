package ui.rows

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binds a large personalised content card (list_item_personalised_content_card_large); built by
 * PersonalisedContentAdapter.LargeCardDelegate in this argument order.
 */
class LargeCardBinding(
    private val rootView: ConstraintLayout,
    val body: TextView,
    val image: ImageView,
    val title: TextView,
    val linkText: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
