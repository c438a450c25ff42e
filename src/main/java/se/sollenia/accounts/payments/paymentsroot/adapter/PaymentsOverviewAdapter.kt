/*
 * Shows payment overview rows, or a single empty-state label, in a RecyclerView backed by
 * ListAdapter. getItemViewType maps each OverviewItem subtype to view type 1 or 2,
 * onCreateViewHolder inflates the binding for that number, and onBindViewHolder casts the holder
 * back to the matching class and fills it. Row clicks go to the listener given at construction,
 * which each OverviewViewHolder keeps. Items are diffed by whole data-class equality.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.common.ui.ViewHelper
import app.ui.binding.LabelLayoutBinding
import databinding.ListItemPaymentsOverviewBinding
import se.sollenia.accounts.payments.paymentsroot.mvp.SMEBuntOverviewType
import se.sollenia.common.ui.extensions.bindSectionPosition
import se.sollenia.common.ui.extensions.sectionPosition
import se.sollenia.ungdom.R

class PaymentsOverviewAdapter(
    val listener: OverviewClickListener,
) : ListAdapter<PaymentsOverviewAdapter.OverviewItem, PaymentsOverviewAdapter.BaseViewHolder>(OverviewItem.diffCallback) {

    sealed class OverviewItem {
        /**
         * paymentType may be any enum, but binding compares it only against SMEBuntOverviewType
         * values to decide the badge and the title margin.
         */
        data class PaymentOverview<T: Enum<*>>(
            @StringRes val titleResId: Int,
            val description: String?,
            val contentDescription: String?,
            val tasksCount: Int,
            val iconResId: Int?,
            val paymentType: T
        ) : OverviewItem()

        data class EmptyView(
            @StringRes val titleResId: Int = R.string.bunt_no_payments_to_send
        ) : OverviewItem()

        companion object {
            val diffCallback = object : DiffUtil.ItemCallback<OverviewItem>() {
                // Identity is full equality, so a row whose count or text changes counts as a
                // removed item plus a new one, not an updated one; areContentsTheSame is then only
                // reached for equal items.
                override fun areItemsTheSame(oldItem: OverviewItem, newItem: OverviewItem): Boolean = oldItem == newItem
                override fun areContentsTheSame(oldItem: OverviewItem, newItem: OverviewItem): Boolean = oldItem == newItem
            }

            /** The rows under the names the overview factory and the company presenter build them by. */
            fun <T : Enum<*>> CountItem(title: Int, summary: String?, contentDescription: String?, count: Int, icon: Int?, type: T) = PaymentOverview(title, summary, contentDescription, count, icon, type)
            fun <T : Enum<*>> PaymentOverviewItem(titleResId: Int, description: String?, contentDescription: String?, tasksCount: Int, iconResId: Int?, paymentType: T) = PaymentOverview(titleResId, description, contentDescription, tasksCount, iconResId, paymentType)
            fun EmptyViewItem() = EmptyView()
        }
    }

    sealed class BaseViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout)

    class OverviewViewHolder(
        val binding: ListItemPaymentsOverviewBinding,
        val listener: OverviewClickListener
    ) : BaseViewHolder(binding.rootLayout) {
        val itemHelper = ViewHelper(binding.rootLayout)
        /**
         * Read once, when the holder is created from the freshly inflated layout, so the margin
         * can be restored after an earlier bind on this recycled holder set it to 0.
         */
        val defaultTitleMarginStart = (binding.title.layoutParams as ViewGroup.MarginLayoutParams).marginStart

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }

    class EmptyViewHolder(
        val binding: LabelLayoutBinding
    ) : BaseViewHolder(binding.rootView)

    interface OverviewClickListener {
        fun onItemClick(item: OverviewItem.PaymentOverview<*>)
    }

    /**
     * These numbers must match the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is OverviewItem.PaymentOverview<*> -> 1
            is OverviewItem.EmptyView -> 2
            else -> throw IllegalArgumentException("Unknown viewtype at position: $position")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Computed from the adapter position before the item type is known, but used only for
        // payment rows.
        val sectionPosition = se.sollenia.common.ui.extensions.sectionPosition(position, this)

        when (val item = getItem(position)) {
            is OverviewItem.PaymentOverview<*> -> {
                holder.let {
                    it as OverviewViewHolder
                    item.run {
                        val itemBinding = it.binding
                        with(itemBinding.title) {
                            text =
                                it.itemView.context.getString(titleResId)
                        }
                        with(itemBinding.description) {
                            text = description
                            // A null or empty description leaves the text empty, so the view is
                            // hidden.
                            isGone = text.length <= 0
                        }
                        with(itemBinding.icon) {
                            // Visibility is set in both branches because a recycled holder may
                            // have hidden or shown the icon for a previous item.
                            iconResId?.let {
                                isGone = false
                                setImageDrawable(
                                    ContextCompat.getDrawable(holder.itemView.context, it)
                                )
                            } ?: run { isGone = true }
                        }

                        // Caps the badge text, for example 150 gives "99+" and 7 gives "7".
                        val countDisplay = when {
                            tasksCount > 99 -> "99+"
                            else -> tasksCount.toString()
                        }

                        itemBinding.countBadge.run {
                            text = countDisplay
                            // The badge is hidden for a zero count, and for FILES_PENDING_ATTEST
                            // whatever the count.
                            isGone = tasksCount == 0 || paymentType == SMEBuntOverviewType.FILES_PENDING_ATTEST
                        }

                        itemBinding.rootLayout.run {
                            // Set again on every bind so the click reports the item now bound, not
                            // one from an earlier use of this holder.
                            setOnClickListener { _ ->
                                it.listener.onItemClick(item)
                            }
                            // Assigned only when non-null; a null value leaves whatever
                            // description the view already holds.
                            item.contentDescription?.let { contentDescription = it }
                            // P27 rows start the title at margin 0; every other type gets the
                            // saved default back, since the holder may have been bound to a P27
                            // row before.
                            if (paymentType == SMEBuntOverviewType.FILES_PENDING_ATTEST_P27) {
                                (itemBinding.title.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
                            } else {
                                (itemBinding.title.layoutParams as ViewGroup.MarginLayoutParams).marginStart = it.defaultTitleMarginStart
                            }
                        }
                    }

                    // Passes the section position from the start of the bind, together with this
                    // holder's helper, to the shared section extension.
                    it.bindSectionPosition(sectionPosition, it.itemHelper)
                }
            }
            is OverviewItem.EmptyView -> {
                holder.let {
                    it as EmptyViewHolder
                    item.run {
                        // getText keeps any styling in the string resource, unlike the getString
                        // used for the payment title.
                        it.binding.textView.text =
                            it.itemView.context.getText(titleResId)
                    }
                }
            }
        }
    }

    /**
     * viewType comes from getItemViewType; layouts are inflated with attachToRoot false because
     * RecyclerView attaches the views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> OverviewViewHolder(
                ListItemPaymentsOverviewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener
            )
            2 -> EmptyViewHolder(
                LabelLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> throw IllegalArgumentException("Invalid view type ($viewType)")
        }
    }
}
