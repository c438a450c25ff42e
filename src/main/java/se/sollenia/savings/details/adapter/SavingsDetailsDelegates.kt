package se.sollenia.savings.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.prefs.SavingsPrefs
import app.util.Formats
import delegates.CardPartAdapter
import delegates.ItemDelegate
import formatting.setAmount
import overviewbindings.SecondaryActionBinding
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.databinding.ListItemSavingsHoldingRowBinding
import se.sollenia.savings.details.mvp.DetailsData
import se.sollenia.savings.details.mvp.DetailsItem
import se.sollenia.savings.details.mvp.EmptyHoldingsItem
import se.sollenia.savings.details.mvp.HoldingItem
import se.sollenia.savings.details.mvp.HoldingTitleItem
import se.sollenia.savings.details.mvp.SavingsDetailsState
import se.sollenia.savings.details.mvp.TransferActionItem
import se.sollenia.ungdom.R
import ui.SectionHeaderBinding

/**
 * The holdings list of an investment account's details screen: each group's title and total, its
 * holdings (a tap opens the holding through [onOrderClicked]), the empty state and the transfer
 * row (a tap hands its action to [onAction]). The screens give their preferences and themselves
 * as the image provider; the rows need neither.
 */
class SavingsDetailsDelegates(
    onOrderClicked: (DetailsData) -> Unit,
    onAction: (SavingsDetailsState) -> Unit,
    engineeringPreferences: EngineeringPreferences,
    preferences: SavingsPrefs,
    imageProviderFragment: Fragment,
) : CardPartAdapter<DetailsItem>(
    HoldingTitleDelegate(),
    HoldingDelegate(onOrderClicked),
    EmptyHoldingsDelegate(),
    TransferActionDelegate(onAction),
) {

    /** A screen without a transfer row. */
    constructor(
        onOrderClicked: (DetailsData) -> Unit,
        engineeringPreferences: EngineeringPreferences,
        preferences: SavingsPrefs,
        imageProviderFragment: Fragment,
    ) : this(onOrderClicked, {}, engineeringPreferences, preferences, imageProviderFragment)

    fun submit(items: List<DetailsItem>) = submitList(items)

    class HoldingTitleDelegate : ItemDelegate<SectionHeaderBinding, HoldingTitleItem>() {
        override fun itemClass() = HoldingTitleItem::class.java
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = SectionHeaderBinding.inflate(inflater, parent)
        override fun bind(binding: SectionHeaderBinding, item: HoldingTitleItem) {
            // The group is the key the section's rows share, no text: the header reads its title and total.
            val title = binding.headerText.context.getString(item.title)
            binding.headerText.text = item.sum?.let { "$title ${Formats.getInstance().currencyFormatting(it)}" } ?: title
        }
    }

    class HoldingDelegate(val onOrderClicked: (DetailsData) -> Unit) :
        ItemDelegate<ListItemSavingsHoldingRowBinding, HoldingItem>() {
        override fun itemClass() = HoldingItem::class.java
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            ListItemSavingsHoldingRowBinding.inflate(inflater, parent, false)

        override fun bind(binding: ListItemSavingsHoldingRowBinding, item: HoldingItem) {
            binding.key.text = item.name
            binding.value.setAmount(item.sum)
            val data = when (item) {
                is HoldingItem.CustodyHoldingItem -> item.data
                is HoldingItem.SavingsHoldingItem -> item.data
            }
            binding.root.setOnClickListener { onOrderClicked(data) }
        }
    }

    class EmptyHoldingsDelegate : ItemDelegate<SectionHeaderBinding, EmptyHoldingsItem>() {
        override fun itemClass() = EmptyHoldingsItem::class.java
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = SectionHeaderBinding.inflate(inflater, parent)
        override fun bind(binding: SectionHeaderBinding, item: EmptyHoldingsItem) =
            binding.headerText.setText(R.string.savings_details_no_holdings)
    }

    class TransferActionDelegate(val onAction: (SavingsDetailsState) -> Unit) :
        ItemDelegate<SecondaryActionBinding, TransferActionItem>() {
        override fun itemClass() = TransferActionItem::class.java
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = SecondaryActionBinding.inflate(inflater, parent)
        override fun bind(binding: SecondaryActionBinding, item: TransferActionItem) {
            binding.secondaryActionText.setText(R.string.accounts_menu_transfer_money)
            binding.root.setOnClickListener { onAction(item.action) }
        }
    }
}

/** The holdings list under the name the older ISK screen gives it. */
typealias HoldingsAdapter = SavingsDetailsDelegates
