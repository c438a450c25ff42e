/*
 * Renders a loan's detail screen as a RecyclerView list of sealed Item entries. Each Item maps to
 * a view type, the view type picks a view holder built from a generated or hand-assembled binding,
 * and onBindViewHolder fills that holder from the Item. Lists go through ListAdapter, whose
 * DiffUtil callback defers to each Item's own areItemsTheSame and areContentsTheSame. Detail
 * sections are rebuilt row by row in a shared container on every bind, and long-pressing a row
 * offers to copy its value. Pay and update button taps go to the Listener passed in, and the
 * listener and holder are also handed to the info card's link span.
 */
package app.ui.links

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.ui.binding2.CreditCardTransactionsBinding
import bindings.ExtraRowBinding
import app.ui.binding2.IskTaxWarningBinding
import app.ui.binding2.LoanBinding
import app.ui.binding2.PaymentsIsoFileSummaryBinding

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import loanbindings.LoanHeaderBinding

import loanitems.DetailsItem
import loanitems.HeaderItem

import app.ui.widgets.UpdateCardView as UpdateConnectedProvidersView
import se.sollenia.ungdom.R

import textviews.setTotalText
import views.setButtonIcon

/**
 * Holds only the listener; ListAdapter keeps the current list and diffs new lists with
 * Item.diffCallback.
 */
class LoanDetailsAdapter(
    private val listener: Listener,
) : ListAdapter<LoanDetailsAdapter.Item, LoanDetailsAdapter.ViewHolder>(Item.diffCallback) {

    // View types, matched in onCreateViewHolder
    override fun getItemViewType(position: Int): Int {
        // The four section kinds share type 1 because they all use DetailsViewHolder's
        // title-plus-container layout, and EmptyItem gets type 3, the info card. The when covers
        // the sealed Item with no else, so a new subclass won't compile until it is mapped here.
        return when (getItem(position)) {
            is Item.LoanSummationHeader -> 0
            is Item.DetailsExtras,
            is Item.PaymentMessage,
            is Item.InterestChanges,
            is Item.PaymentExtras -> 1

            is Item.PayAction -> 2
            is Item.UpdateCard -> 4
            is Item.EmptyItem -> 3
        }
    }

    /**
     * Dispatches on the holder's class, which follows from getItemViewType, then on the Item. For
     * the update and pay holders a mismatched Item makes the `as` cast throw, and the details
     * holder throws IllegalArgumentException for an Item it doesn't handle.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is ViewHolder.HeaderViewHolder) {
            if (item is Item.LoanSummationHeader) {
                holder.binding.run {
                    val interestViews = arrayOf(
                        currentInterestTitle,
                        currentDebtTitle,
                        currentInterestPercentage,
                        currentInterestTitle,
                    )

                    // INVISIBLE rather than GONE keeps the header's size while loading, so the row
                    // keeps its size when the values arrive.
                    val headerViewVisibility = if (item.isLoading) View.INVISIBLE else View.VISIBLE
                    interestViews.forEach { it.visibility = headerViewVisibility }
                    // The loading state is shown only while loading and is removed from the layout
                    // afterwards, while the summation layout only hides.
                    loanDetailsLoadingState.visibility = if (item.isLoading) View.VISIBLE else View.GONE
                    loanSummationLayout.visibility = if (!item.isLoading) View.VISIBLE else View.INVISIBLE

                    // Text is written only once loaded; while loading, the previous text stays in
                    // the views, just hidden.
                    if (!item.isLoading) {
                        item.headerItem.run {
                            value.text = currentDebt
                            currentInterestPercentage.text = currentInterest
                        }
                    }
                }
            }
        } else if (holder is ViewHolder.DetailsViewHolder) {
            when (item) {
                is Item.DetailsExtras -> {
                    val header =
                        holder.itemView.context.getString(R.string.loan_details_details_title)
                    holder.bindSectionTitle(header, null)
                    holder.bindItems(item.detailsItems)
                }

                is Item.PaymentMessage -> {
                    // The section title is bound only when the title item carries a string
                    // resource, and its value goes to the secondary header text.
                    item.sectionTitle.titleRes?.let {
                        holder.bindSectionTitle(
                            holder.itemView.context.getString(it),
                            item.sectionTitle.value,
                        )
                    }

                    (holder.binding.extrasList as ViewGroup).removeAllViews()
                    // The container was cleared just above because the holder may be recycled. The
                    // message view is inflated with attachToRoot false, so it is added explicitly
                    // once its text is set.
                    val messageView = LayoutInflater.from(holder.itemView.context)
                        .inflate(R.layout.list_item_loan_details_payment_message, holder.binding.extrasList as ViewGroup, false)
                    // Mirrors generated bindings: a layout without the payment_message view fails
                    // right here with the resource name in the message.
                    val paymentMessage = ViewBindings.findChildViewById<TextView>(messageView, R.id.payment_message)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                messageView.resources.getResourceName(R.id.payment_message),
                        )
                    val messageLayout = messageView as ConstraintLayout
                    paymentMessage.text = item.paymentMessage
                    (holder.binding.extrasList as ViewGroup).addView(messageLayout)
                }

                is Item.PaymentExtras -> {
                    (holder.binding.extrasList as ViewGroup).removeAllViews()
                    item.sectionTitle.titleRes?.let {
                        holder.bindSectionTitle(
                            holder.itemView.context.getString(it),
                            item.sectionTitle.value,
                        )
                    }
                    // One row per payment item, each with a visible divider because the total row
                    // always follows the list.
                    item.paymentItems.forEach { paymentItem ->
                        ExtraRowBinding.inflateExtras(
                            LayoutInflater.from(holder.itemView.context),
                            holder.binding.extrasList as ViewGroup,
                        ).run {
                            title.text = paymentItem.titleRes?.let {
                                holder.itemView.context.getString(it)
                            }
                            value.text = paymentItem.value
                            divider.visibility = View.VISIBLE

                            // Returning true consumes the long press so no click is also
                            // delivered.
                            root.setOnLongClickListener {
                                holder.showCopyDialog(paymentItem)
                                true
                            }
                            (holder.binding.extrasList as ViewGroup).addView(root)
                        }
                    }

                    // The total row is appended last and gets extra bottom padding equal to the
                    // holder's bottom padding plus small_margin, e.g. 8 px + 4 px gives 12 px.
                    ExtraRowBinding.inflateExtras(
                        LayoutInflater.from(holder.itemView.context),
                        holder.binding.extrasList as ViewGroup,
                    ).run {
                        root.run {
                            setPadding(
                                paddingLeft,
                                paddingTop,
                                paddingRight,
                                holder.itemView.paddingBottom +
                                    holder.itemView.context.resources.getDimensionPixelSize(R.dimen.small_margin),
                            )
                        }

                        // The `!!` means totalItem must carry a titleRes; a null one throws
                        // NullPointerException during bind.
                        title.setTotalText(holder.itemView.context.getString(item.totalItem.titleRes!!))
                        value.setTotalText(item.totalItem.value)

                        root.setOnLongClickListener {
                            holder.showCopyDialog(item.totalItem)
                            true
                        }
                        (holder.binding.extrasList as ViewGroup).addView(root)
                    }
                }

                is Item.InterestChanges -> {
                    val header =
                        holder.itemView.context.getString(R.string.loan_details_interest_history)
                    holder.bindSectionTitle(header, null)
                    holder.bindItems(item.interestChangeItems)
                }

                else -> {
                    // Reached when a details holder receives an Item that is none of the four
                    // section kinds.
                    throw IllegalArgumentException("Unknown extras at: $position")
                }
            }
        } else if (holder is ViewHolder.UpdateCardViewHolder) {
            item as Item.UpdateCard
            val lastUpdated = item.lastUpdatedString
            // The binding's field named recyclerView holds the update card widget, so it is cast
            // to that type.
            holder.binding.run { val recyclerView = this.recyclerView as UpdateConnectedProvidersView
                recyclerView.title.text =
                    holder.itemView.context.getString(R.string.loans_external_fetch_title)
                recyclerView.label.text = lastUpdated
                // While updating, the button shows loading and its click listener is cleared, so
                // onUpdateClicked can't fire again until a non-updating UpdateCard is bound.
                if (!item.isUpdating) {
                    recyclerView.setLoading(false)
                    recyclerView.setButtonClickListener { listener.onUpdateClicked() }
                } else {
                    recyclerView.setLoading(true)
                    recyclerView.setButtonClickListener(null)
                }
            }
        } else if (holder is ViewHolder.PayActionViewHolder) {
            // link and status are captured at bind time and passed unchanged to onPayClicked.
            item as Item.PayAction
            val link = item.link
            val status = item.status
            holder.binding.run {
                primaryButton.text =
                    holder.itemView.context.getString(R.string.extra_instalment_title)
                primaryButton.run {
                    setButtonIcon(R.drawable.ic_primary_action_add)
                    setOnClickListener {
                        listener.onPayClicked(link, status)
                    }
                }
            }
        } else if (holder is ViewHolder.InfoCardViewHolder) {
            holder.binding.title.text =
                holder.itemView.context.getString(R.string.loans_info_card_title)

            // The message resource must hold two '#' markers around the link text. E.g. "ab#cd#e":
            // start is 2 and the second '#' is at 5, so end is 4. Removing both markers gives
            // "abcde", and the span [2, 4) covers "cd". The minus one makes up for the first
            // marker being removed before the second.
            val messageText =
                holder.itemView.context.getString(R.string.loans_info_card_message)
            val start = messageText.indexOf("#")
            val end = messageText.indexOf("#", start + 1) - 1

            val cleanedText = messageText.replace(Regex("#"), "")

            val clickableSpan = LinkClickSpan(listener, holder)

            val spannableString =
                SpannableString(cleanedText).apply {
                    setSpan(clickableSpan, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            holder.binding.message.text = spannableString
            // Without LinkMovementMethod the TextView doesn't route touches to the clickable span.
            holder.binding.message.movementMethod =
                LinkMovementMethod.getInstance()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0, 5 ->
                ViewHolder.HeaderViewHolder(
                    LoanHeaderBinding.inflate(LayoutInflater.from(parent.context), parent),
                )

            1 ->
                ViewHolder.DetailsViewHolder(
                    LoanBinding.inflateExtras(LayoutInflater.from(parent.context), parent as RecyclerView),
                )

            2 ->
                ViewHolder.PayActionViewHolder(
                    IskTaxWarningBinding.inflate(LayoutInflater.from(parent.context), parent),
                )

            // The info card binding is assembled by hand. The message view is looked up first,
            // then the title, and missingId tracks the lookup that failed so the exception names
            // the right view.
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_loan_info_card, parent, false)
                var missingId = R.id.message
                val message = ViewBindings.findChildViewById<TextView>(view, R.id.message)
                if (message != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    if (title != null) {
                        return ViewHolder.InfoCardViewHolder(
                            PaymentsIsoFileSummaryBinding(view as CardView, message, title, 4),
                        )
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_external_loan_update_card, parent, false)
                // Same pattern as the info card: the update widget must exist in the layout, or
                // the exception reports its resource name.
                val updateView = ViewBindings.findChildViewById<UpdateConnectedProvidersView>(
                    view,
                    R.id.update_credentials_view,
                ) ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.update_credentials_view),
                )
                ViewHolder.UpdateCardViewHolder(
                    CreditCardTransactionsBinding(view as CardView, updateView, 6),
                )
            }

            else -> throw IllegalArgumentException("Invalid view type ($viewType)")
        }
    }

    /**
     * Sealed, so the set of holder classes that onBindViewHolder checks against is fixed.
     */
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class HeaderViewHolder(val binding: LoanHeaderBinding) : ViewHolder(binding.root)

        class DetailsViewHolder(val binding: LoanBinding) : ViewHolder(binding.root) {

            /**
             * A null header hides the secondary text with GONE so it takes no space, and a
             * non-null one shows it again on recycled holders.
             */
            fun bindSectionTitle(title: String, header: String?) {
                binding.title.text = title
                binding.headerExtras.run {
                    if (header != null) {
                        visibility = View.VISIBLE
                        text = header
                    } else {
                        visibility = View.GONE
                    }
                }
            }

            /**
             * Clears first because a recycled holder still has the rows from its previous bind,
             * and the new rows would otherwise pile up under them.
             */
            fun bindItems(details: List<DetailsItem>) {
                (binding.extrasList as ViewGroup).removeAllViews()
                details.forEachIndexed { index, item ->
                    ExtraRowBinding.inflateRow(LayoutInflater.from(binding.root.context), binding.extrasList as ViewGroup)
                        .run {
                            // Only the last row gets the extra bottom padding and loses its
                            // divider. With three items lastIndex is 2, so rows 0 and 1 show
                            // dividers and row 2 is padded.
                            if (index == details.lastIndex) {
                                root.run {
                                    setPadding(
                                        paddingLeft,
                                        paddingTop,
                                        paddingRight,
                                        itemView.paddingBottom + itemView.context.resources.getDimensionPixelSize(R.dimen.small_margin),
                                    )
                                }
                            }

                            // A string resource title wins over the raw title.
                            title.text =
                                item.titleRes?.let { itemView.context.getString(it) } ?: item.title
                            value.text = item.value
                            divider.visibility =
                                if (index != details.lastIndex) View.VISIBLE else View.GONE

                            root.setOnLongClickListener {
                                showCopyDialog(item)
                                true
                            }

                            (binding.extrasList as ViewGroup).addView(root)
                        }
                }
            }

            /**
             * The title falls back from the resource to the raw title to an empty string. It
             * labels the "Copy" entry and becomes the ClipData label, while the copied text is the
             * item's value.
             */
            fun showCopyDialog(item: DetailsItem) {
                val title =
                    item.titleRes?.let { itemView.context.getString(it) } ?: item.title ?: ""
                val copyText = itemView.context.getString(
                    R.string.common_action_copy
                )
                val arrayItems =
                    arrayOf(
                        "$copyText $title",
                        itemView.context.getString(R.string.common_action_cancel),
                    )

                val dialog = MaterialAlertDialogBuilder(itemView.context, R.style.Theme_Dialog_Alert)
                dialog.setItems(
                    arrayItems,
                ) { _, which ->
                    when (which) {
                        // Index 0 is the copy entry. Cancel (index 1) does nothing beyond the
                        // dismissal that selecting a list entry already causes.
                        0 -> {
                            val clipboard =
                                itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText(title, item.value))
                        }

                        else -> Unit
                    }
                }
                dialog.show()
            }
        }

        class PayActionViewHolder(val binding: IskTaxWarningBinding) :
            ViewHolder(binding.root)

        class UpdateCardViewHolder(val binding: CreditCardTransactionsBinding) :
            ViewHolder(binding.root)

        class InfoCardViewHolder(val binding: PaymentsIsoFileSummaryBinding) :
            ViewHolder(binding.root) {
        }
    }

    interface Listener {
        fun onPayClicked(link: String, status: String)
        fun onUpdateClicked()
        fun onInfoClicked()
    }

    /**
     * By default both identity and content checks use data class equality, and subclasses override
     * them to say which fields identify an entry.
     */
    sealed class Item {
        data class LoanSummationHeader(
            val headerItem: HeaderItem,
            val isLoading: Boolean,
        ) : Item() {
            /**
             * Identity is the headerItem alone, so a change of only isLoading counts as a content
             * change and the row is rebound in place.
             */
            override fun areItemsTheSame(other: Item): Boolean {
                return other is LoanSummationHeader && other.headerItem == headerItem
            }

            override fun areContentsTheSame(other: Item): Boolean {
                return other is LoanSummationHeader && other.headerItem == headerItem && other.isLoading == isLoading
            }
        }

        data class PayAction(val link: String, val status: String) : Item() {
            /**
             * Any PayAction counts as the same entry, so a new link or status rebinds the existing
             * row.
             */
            override fun areItemsTheSame(other: Item): Boolean {
                return other is PayAction
            }

            override fun areContentsTheSame(other: Item): Boolean {
                return other is PayAction && other.link == link && other.status == status
            }
        }

        data class UpdateCard(val isUpdating: Boolean, val lastUpdatedString: String) : Item() {
            /**
             * Identity is the lastUpdatedString. Contents use the inherited equality, which also
             * compares isUpdating.
             */
            override fun areItemsTheSame(other: Item): Boolean {
                return other is UpdateCard && other.lastUpdatedString == lastUpdatedString
            }
        }

        // Displayed as the loans info card
        object EmptyItem : Item()

        data class PaymentExtras(
            val sectionTitle: DetailsItem,
            val paymentItems: List<DetailsItem>,
            val totalItem: DetailsItem,
        ) : Item() {
            /**
             * Identity is the total's value. Contents fall back to full data class equality.
             */
            override fun areItemsTheSame(other: Item): Boolean {
                return other is PaymentExtras && other.totalItem.value == totalItem.value
            }
        }

        /**
         * With no overrides, any change to the title or message fails areItemsTheSame, so DiffUtil
         * treats it as a removal plus an insertion, not an in-place update.
         */
        data class PaymentMessage(val sectionTitle: DetailsItem, val paymentMessage: String) : Item()

        data class DetailsExtras(val detailsItems: List<DetailsItem>) : Item() {
            /**
             * Identity is only the list size. E.g. two lists of five rows count as the same entry,
             * and full equality then decides whether it rebinds.
             */
            override fun areItemsTheSame(other: Item): Boolean {
                return other is DetailsExtras && other.detailsItems.size == detailsItems.size
            }
        }

        data class InterestChanges(val interestChangeItems: List<DetailsItem>) : Item() {
            override fun areItemsTheSame(other: Item): Boolean {
                return other is InterestChanges && other.interestChangeItems.size == interestChangeItems.size
            }
        }

        companion object {
            /**
             * Each call delegates to the old item's method, so the old item's class decides how it
             * matches the new one.
             */
            val diffCallback = object : DiffUtil.ItemCallback<Item>() {
                override fun areItemsTheSame(
                    oldItem: Item,
                    newItem: Item,
                ): Boolean {
                    return oldItem.areItemsTheSame(newItem)
                }

                override fun areContentsTheSame(
                    oldItem: Item,
                    newItem: Item,
                ): Boolean {
                    return oldItem.areContentsTheSame(newItem)
                }
            }
        }

        /**
         * The default for both checks is data class equality. EmptyItem is an object, so it
         * matches only itself.
         */
        open fun areItemsTheSame(other: Item): Boolean =
            this == other

        open fun areContentsTheSame(other: Item): Boolean =
            this == other
    }
}
