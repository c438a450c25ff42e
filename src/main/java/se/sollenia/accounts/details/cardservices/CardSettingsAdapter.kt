/*
 * Supplies the rows of a card-settings RecyclerView list. Each CardItem carries a ViewType, and
 * getItemViewType reports that type's ordinal. onCreateViewHolder turns the ordinal back into a
 * ViewType and inflates the matching binding. onBindViewHolder fills only the three setting-card
 * rows, all through the shared bind helper, while the other rows are shown exactly as inflated.
 */
package se.sollenia.accounts.details.cardservices

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.CardBankIdInfoItemBinding
import app.ui.binding.LinearContainerBinding
import app.ui.binding.SettingCardBinding
import app.ui.binding.SwitchableViewBinding
import app.util.DemoMode
import app.ui.click3.DiffItem
import app.ui.click3.DiffListAdapter
import app.ui.binding2.CardInfoItemBinding
import compat.ResourceHelper
import se.sollenia.accounts.details.cardservices.CardSettingsAdapter.ViewType.*
import se.sollenia.model.mas.adapter.account.CardCommandType
import se.sollenia.model.mas.adapter.account.CardProductType
import se.sollenia.ungdom.R

class CardSettingsAdapter(context: Context) : DiffListAdapter<CardSettingsAdapter.CardItem>(context) {

    /**
     * The type passed to the constructor decides which holder class a row gets. isContentSame
     * relies on equals, which for the data classes compares every constructor field and for the
     * objects is identity.
     */
    sealed class CardItem(val type: ViewType) : DiffItem<CardItem> {

        /**
         * Returns false for every pair, so no old item is ever reported as the same item as a new
         * one.
         */
        override fun isSameItem(other: CardItem) = false

        override fun isContentSame(other: CardItem) = this == other

        data class CommandItem(
            val cardId: String,
            val actionCode: String,
            val actionType: CardCommandType,
            val link: String,
            val iconResId: Int,
            val titleResId: Int,
            val requiresBankID: Boolean,
            val enabled: Boolean,
        ) :
            CardItem(COMMAND)

        /**
         * By default, a product component row does not need BankID and is enabled.
         */
        data class ProductComponentItem(
            val cardId: String,
            val productType: CardProductType,
            val loungeAccessSolution: String?,
            val weblinkOpenPages: String?,
            val weblinkService: String?,
            val iconResId: Int,
            val titleResId: Int,
            val requiresBankID: Boolean = false,
            val enabled: Boolean = true,
        ) :
            CardItem(PRODUCT_COMPONENT)

        /**
         * Only the web link must be given, because the icon and title fall back to the
         * product-information defaults.
         */
        data class ProductInformationItem(
            val weblinkService: String,
            val iconResId: Int = R.drawable.ic_info_blue_outlined,
            val titleResId: Int = R.string.card_services_product_information,
        ) : CardItem(PRODUCT_INFORMATION)

        /**
         * As singletons, every use of one of these objects is equal to every other use of it.
         */
        object BankIdInfoItem : CardItem(BANK_ID_INFO)
        object EmptyItem : CardItem(EMPTY)
        object ErrorItem : CardItem(ERROR)
    }

    /**
     * The declaration order matters. getItemViewType returns the ordinal, and onCreateViewHolder
     * indexes values() with it, so reordering entries keeps the two in step but reordering alone
     * never breaks the mapping.
     */
    enum class ViewType {
        COMMAND,
        PRODUCT_COMPONENT,
        PRODUCT_INFORMATION,
        INFO_CARD,
        BANK_ID_INFO,
        ERROR,
        EMPTY,
    }

    abstract class CardViewHolder(group: View) : RecyclerView.ViewHolder(group) {

        class InfoCardViewHolder(binding: CardInfoItemBinding) : CardViewHolder(binding.root)
        class BankIdViewHolder(binding: CardBankIdInfoItemBinding) : CardViewHolder(binding.root)
        class ErrorViewHolder(binding: SwitchableViewBinding) : CardViewHolder(binding.root)
        class EmptyViewHolder(binding: LinearContainerBinding) : CardViewHolder(binding.root)
        class CommandViewHolder(val binding: SettingCardBinding) : CardViewHolder(binding.root)
        class ProductComponentViewHolder(val binding: SettingCardBinding) : CardViewHolder(binding.root)
        class ProductInformationViewHolder(val binding: SettingCardBinding) : CardViewHolder(binding.root)

        /**
         * The row is clickable when demo mode is active or enabled is true. For example, with
         * enabled false and demo mode off, the row turns non-clickable and both icon and text use
         * tertiary_content. With demo mode on, the same row keeps the accent and primary colours.
         */
        fun bind(binding: SettingCardBinding, iconResId: Int, titleResId: Int, enabled: Boolean) {
            with(binding) {
                cardSettingIcon.setImageResource(iconResId)
                firstView.text = itemView.context.getString(titleResId)
                val clickEnabled = DemoMode.isActive() || enabled
                itemView.isClickable = clickEnabled
                itemView.isEnabled = clickEnabled
                // SRC_IN paints the resolved colour over the icon's opaque pixels and keeps its
                // transparency.
                cardSettingIcon.setColorFilter(ResourceHelper.resolveColor(itemView.context, if (clickEnabled) R.color.icon_accent_foreground else R.color.tertiary_content), PorterDuff.Mode.SRC_IN)
                firstView.setTextColor(ResourceHelper.resolveColor(itemView.context, if (clickEnabled) R.color.text_primary else R.color.tertiary_content))
            }
        }
    }

    /**
     * Returns the same non-null marker for any change, whatever fields differ.
     */
    override fun getChangePayload(oldItem: CardItem, newItem: CardItem): Any? {
        return "payload_rebind"
    }

    /**
     * Data class hashCode is built from the fields, so two items with identical fields produce the
     * same id. Any field change yields a new id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    /**
     * Each cast assumes the holder was created for the view type of the item at the same position.
     * A mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder) {
        holder as CardViewHolder
        when (val item = items[position]) {
            is CardItem.CommandItem -> {
                item as CardItem.CommandItem
                (holder as CardViewHolder.CommandViewHolder).apply {
                    bind(binding, item.iconResId, item.titleResId, item.enabled)
                }
            }
            is CardItem.ProductComponentItem -> {
                item as CardItem.ProductComponentItem
                (holder as CardViewHolder.ProductComponentViewHolder).apply {
                    bind(binding, item.iconResId, item.titleResId, item.enabled)
                }
            }
            is CardItem.ProductInformationItem -> {
                (holder as CardViewHolder.ProductInformationViewHolder ).apply {
                    // Product information rows are always bound as enabled.
                    bind(binding, item.iconResId, item.titleResId, true)
                }
            }
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        // A view type outside 0 until the number of entries throws an index exception here.
        return when (ViewType.values()[viewType]) {
            COMMAND -> {
                CardViewHolder.CommandViewHolder(SettingCardBinding.inflateSettingCard(LayoutInflater.from(parent.context), parent))
            }
            PRODUCT_COMPONENT -> {
                CardViewHolder.ProductComponentViewHolder(SettingCardBinding.inflateSettingCard(LayoutInflater.from(parent.context), parent))
            }
            PRODUCT_INFORMATION -> {
                CardViewHolder.ProductInformationViewHolder(SettingCardBinding.inflateSettingCard(LayoutInflater.from(parent.context), parent))
            }
            // attachToRoot is false because RecyclerView attaches the item view itself.
            INFO_CARD -> CardViewHolder.InfoCardViewHolder(CardInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            BANK_ID_INFO -> CardViewHolder.BankIdViewHolder(CardBankIdInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ERROR -> CardViewHolder.ErrorViewHolder(SwitchableViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            EMPTY -> CardViewHolder.EmptyViewHolder(LinearContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
