/*
 * Binds one account row: title, number, checkmark, optional balance and badge, and a leading image
 * chosen by row kind.
 */
package se.sollenia.core.app.payment.accountpicker.p27.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import compat.ResourceHelper as ContextResources
import se.sollenia.core.app.payment.accountpicker.AccountPickerViewHolder
import app.ui.binding2.AccountBinding
import se.sollenia.common.util.CircleImageTransform
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.ungdom.R
import java.util.Locale

class P27AccountViewHolder(val binding: AccountBinding) : AccountPickerViewHolder(binding.root) {
    override fun bind(item: P27AccountPickerListItem, selected: Boolean) {
        // The adapter creates this holder only for view type 1, so any other item type here throws
        // ClassCastException.
        val listItem = item as P27AccountListItem
        (binding.title as TextView).text = listItem.accountName
        (binding.subtitle as TextView).text = listItem.accountNumber
        // INVISIBLE rather than GONE keeps the checkmark's layout space whether or not the row is
        // selected.
        binding.checkmark.visibility = if (selected) View.VISIBLE else View.INVISIBLE

        val balance = listItem.balance
        if (balance != null) {
            binding.balance.visibility = View.VISIBLE
            (binding.balance as TextView).text = balance
        } else {
            // GONE, unlike the checkmark, frees the space when there is no balance.
            binding.balance.visibility = View.GONE
        }

        val badge = listItem.badge
        if (badge != null) {
            binding.badge.visibility = View.VISIBLE
            (binding.badge as TextView).text = badge.uppercase(Locale.getDefault())
        } else {
            binding.badge.visibility = View.GONE
        }

        when {
            // Order matters: the own-account type is tested before source, so an own account
            // marked SAVED still shows its own image.
            listItem.type == SebRecipientType.ownAccount -> (binding.accountImage as ImageView).apply {
                visibility = View.VISIBLE
                val image = listItem.image

                // A stored image file loads asynchronously with a circular crop; without one, the
                // generic account icon is set.
                if (image != null) {
                    Glide.with(context)
                        .load(image)
                        .transform(CircleImageTransform())
                        .into(this)
                } else {
                    setImageDrawable(ContextResources.DrawableLoader.load(context, R.drawable.ic_account))
                }
            }

            listItem.source == P27AccountPickerListItem.Source.SAVED -> (binding.accountImage as ImageView).apply {
                visibility = View.VISIBLE
                setImageDrawable(ContextResources.DrawableLoader.load(context, R.drawable.ic_saved_recipient))
            }

            else -> {
                // Rows that are neither own accounts nor saved recipients show no image.
                binding.accountImage.visibility = View.GONE
            }
        }
    }
}
