/*
 * Shows contact methods as clickable rows in a RecyclerView and diffs submitted lists through
 * ContactMethodDiffCallback. onCreateViewHolder inflates the row layout and builds the binding by
 * hand. onBindViewHolder fills the icon, lock icon and title from the method's subtype and sends
 * clicks back through the onItemClick lambda.
 */
package app.contact

import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.StringAndViewHelpers
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.SettingCardBinding
import se.sollenia.support.customerservice.models.ContactMethod
import se.sollenia.ungdom.R

class ContactMethodAdapter(
    val onItemClick: (ContactMethod) -> Unit
) : ListAdapter<ContactMethod, ContactMethodAdapter.ContactMethodViewHolder>(ContactMethodDiffCallback()) {

    /** The rows shown: [submitList], under the name the guide screen calls. */
    fun submitItems(items: List<ContactMethod>) = submitList(items)

    override fun onBindViewHolder(
        holder: ContactMethodViewHolder,
        position: Int
    ) {
        val method = getItem(position)
        // thirdView is GONE when the method has access and always for Phone, so it shows only for
        // a BookMeeting or SecureMessage without access.
        with(holder.binding) {

            // The listener captures the item bound at this moment, and a later rebind to another
            // position replaces it.
            rootLayout.setOnClickListener { onItemClick(method) }

            (secondView as AppCompatImageView).setImageResource(
                when (method) {
                    is ContactMethod.BookMeeting -> R.drawable.ic_your_meetings
                    is ContactMethod.Phone -> R.drawable.ic_call_us
                    is ContactMethod.SecureMessage -> R.drawable.ic_write_new_message
                }
            )

            (thirdView as ImageView).visibility = when (method) {
                is ContactMethod.BookMeeting -> method.hasAccess
                is ContactMethod.Phone -> true // Phone method doesn't have lock icon
                is ContactMethod.SecureMessage -> method.hasAccess
            }.let { gone -> if (gone) View.GONE else View.VISIBLE }

            (firstView as TextView).text =
                holder.itemView.context.getString(method.titleResId())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContactMethodViewHolder {
        val view = StringAndViewHelpers.inflate(parent, R.layout.sofi_clickable_row_layout, parent, false)
        // missingId always holds the id of the lookup about to run, so the exception below names
        // the first child that was not found.
        var missingId = R.id.icon
        val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as AppCompatImageView?
        if (icon != null) {
            missingId = R.id.lockIcon
            val lockIcon = ViewBindings.findChildViewById<View>(view, R.id.lockIcon) as ImageView?
            if (lockIcon != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                if (title != null) {
                    return ContactMethodViewHolder(
                        SettingCardBinding(view as ConstraintLayout, icon, lockIcon, title)
                    )
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class ContactMethodViewHolder(
        val binding: SettingCardBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout)

    class ContactMethodDiffCallback : DiffUtil.ItemCallback<ContactMethod>() {

        /**
         * Rows count as the same item when their title resources match, so two methods that share
         * a title would be treated as one row being updated.
         */
        override fun areItemsTheSame(oldItem: ContactMethod, newItem: ContactMethod) = oldItem.titleResId() == newItem.titleResId()

        override fun areContentsTheSame(item1: ContactMethod, item2: ContactMethod) = item1 == item2
    }
}
