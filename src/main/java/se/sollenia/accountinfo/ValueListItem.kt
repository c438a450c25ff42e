/*
 * A labelled value row whose item id also serves as its diff view type, with optional action text
 * and an optional click listener.
 */
package se.sollenia.accountinfo

import android.view.View
import androidx.annotation.StringRes

class ValueListItem(@JvmField val itemId: Int, @JvmField @StringRes val labelRes: Int,
                    @JvmField val value: String, @JvmField val subtitle: String? = null,
                    @JvmField val clickListener: View.OnClickListener? = null) : BaseListItem(itemId) {
    /**
     * Two rows with the same id, such as the account name row, count as the same item.
     */
    override val viewType: Int get() = itemId
}
