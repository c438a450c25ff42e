/*
 * Renders a contact-method sheet as a RecyclerView list that mixes heading rows and phone rows.
 * Items arrive as a fixed list of the sealed ContactMethodItem. getItemViewType maps each subtype
 * to an integer, onCreateViewHolder inflates the matching binding for that integer, and
 * onBindViewHolder casts the holder back by item subtype. Tapping a phone row records an analytics
 * event and copies its number.
 */
package se.sollenia.support.customerservice.contactmethods

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.copyToClipboard
import se.sollenia.feature.support.databinding.ContactMethodSheetExitLayoutBinding
import se.sollenia.feature.support.databinding.ContactMethodSheetTitleLayoutBinding

/**
 * The list is read by position on every count, type and bind call, and the adapter raises no
 * change notifications itself.
 */
class ContactMethodAdapter(val items: List<ContactMethodItem>) : RecyclerView.Adapter<ContactMethodAdapter.ContactMethodViewHolder>() {
    companion object {
        /**
         * Titles use 2 and phone rows use 1. Each value must also appear in onCreateViewHolder,
         * which rejects any other.
         */
        const val TITLE_VIEW_TYPE = 2
        const val PHONE_EXIT_VIEW_TYPE = 1
    }

    sealed class ContactMethodItem {
        data class Title(val title: String) : ContactMethodItem()

        /**
         * description may be null; a null or empty value hides the description view when the row
         * is bound.
         */
        data class PhoneExit(val title: String, val description: String?, val phoneNumber: String) : ContactMethodItem()
    }

    sealed class ContactMethodViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        class TitleViewHolder(val binding: ContactMethodSheetTitleLayoutBinding) : ContactMethodViewHolder(binding.root)

        class PhoneExitViewHolder(val binding: ContactMethodSheetExitLayoutBinding) : ContactMethodViewHolder(binding.root) {
            companion object {
                const val DEFAULT_VIEW_TYPE = 0
            }

            /**
             * Sends the SOFI_CONTACT_METHOD_PHONE event with the number and the row title as
             * parameters before handing the number to the context's copyToClipboard extension.
             */
            fun callPhone(item: ContactMethodItem.PhoneExit) {
                val map = mapOf("phone-number" to item.phoneNumber, "extra-info" to item.title)
                AnalyticsTracker.trackEvent("SOFI_CONTACT_METHOD_PHONE", "sofi", map)

                itemView.context.copyToClipboard(item.phoneNumber)
            }
        }
    }

    override fun getItemCount() = items.count()

    /**
     * The when is an exhaustive expression over the sealed class, so adding a subtype stops
     * compilation here until it gets a view type.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ContactMethodItem.Title -> TITLE_VIEW_TYPE
        is ContactMethodItem.PhoneExit -> PHONE_EXIT_VIEW_TYPE
    }

    /**
     * The casts assume the holder was created from this item's view type. If the two mappings ever
     * disagree, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: ContactMethodViewHolder, position: Int) {
        when (val item = items[position]) {
            is ContactMethodItem.Title -> (holder as ContactMethodViewHolder.TitleViewHolder).binding.textView.setText(item.title)
            is ContactMethodItem.PhoneExit -> (holder as ContactMethodViewHolder.PhoneExitViewHolder).binding.apply {
                title.text = item.title
                // fromHtml with flags 0 turns tags into styled text, and trim drops surrounding
                // whitespace. For example, "<br>" renders to empty text, yet the view stays
                // visible.
                val descriptionText = item.description?.let { Html.fromHtml(it, 0) }?.trim()

                description.apply {
                    text = descriptionText
                    // Visibility follows the raw description, not the rendered text
                    isVisible = !item.description.isNullOrEmpty()
                }

                // Listeners are set again on every bind and replace those from the previous item,
                // so a recycled row acts for its current item. The row and its end icon do the
                // same thing.
                root.setOnClickListener {
                    holder.callPhone(item)
                }

                endIcon.setOnClickListener {
                    holder.callPhone(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactMethodViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // attachToParent is false: the parent supplies layout params, and RecyclerView
            // attaches the view itself.
            TITLE_VIEW_TYPE -> ContactMethodViewHolder.TitleViewHolder(ContactMethodSheetTitleLayoutBinding.inflate(inflater, parent, false))
            PHONE_EXIT_VIEW_TYPE -> ContactMethodViewHolder.PhoneExitViewHolder(ContactMethodSheetExitLayoutBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Unsupported view type $viewType")
        }
    }
}
