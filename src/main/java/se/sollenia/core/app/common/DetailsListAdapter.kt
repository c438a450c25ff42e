/*
 * Renders a list of detail rows in a RecyclerView and diffs each submitted list with
 * DetailsListItem.DIFF_CALLBACK. Each item's Type ordinal is used as its view type.
 * onCreateViewHolder turns that ordinal back into one of five holder classes and layouts.
 * onBindViewHolder then casts the item to the class that belongs to that holder and fills the
 * row's text views. The adapter is also the delegate of the DividerDecoration built by
 * createDivider, which calls getDividerType for each row to decide the divider drawn below it.
 */
package se.sollenia.core.app.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.details.listeners.CopyOnLongClickListener
import app.details.listeners.OptionsItemClickListener
import se.sollenia.common.ui.extensions.bindSectionPosition
import se.sollenia.common.ui.extensions.sectionPosition
import se.sollenia.core.app.common.DetailsListItem.Type
import se.sollenia.core.app.common.DetailsViewHolder.DetailsFifthViewHolder
import se.sollenia.core.app.common.DetailsViewHolder.DetailsFourthViewHolder
import se.sollenia.core.app.common.DetailsViewHolder.DetailsSecondaryViewHolder
import se.sollenia.core.app.common.DetailsViewHolder.DetailsThirdViewHolder
import se.sollenia.ungdom.R
import views.inflate
import app.ui.click3.ClickDispatcher
import app.ui.click3.DividerDecoration

class DetailsListAdapter :
	ListAdapter<DetailsListItem, DetailsViewHolder<out DetailsListItem>>(DetailsListItem.DIFF_CALLBACK),
	DividerDecoration.DividerDelegate {

	/**
	 * Returns 2 for key-value and key-value-with-options rows that another non-header row follows,
	 * and 0 otherwise. Example with items [Header, Item, Item]: position 1 peeks at an Item and
	 * gets 2, while position 2 is the last row and gets 0.
	 */
	override fun getDividerType(holder: RecyclerView.ViewHolder): Int {
		val position = holder.bindingAdapterPosition
		// Checking against itemCount - 1 keeps getItem from being called past the end of the list.
		val nextItem =
			if (position < itemCount - 1) getItem(position + 1) else null // Peek next item.
		// No divider after the last item or before a header.
		val ignoreNextItem = position == itemCount - 1 || nextItem?.type == Type.Header

		val dividerTypeSwipe = 2
		return when {
			holder is DetailsThirdViewHolder && !ignoreNextItem ->
				dividerTypeSwipe
			holder is DetailsFourthViewHolder && !ignoreNextItem ->
				dividerTypeSwipe
			else ->
				0
		}
	}

	/** Shows [items]; null entries are left out, and a null list empties it. */
	fun setItems(items: List<DetailsListItem?>?) = submitList(items?.filterNotNull())

	/**
	 * onCreateViewHolder decodes this ordinal again with Type.values()[viewType], so both sides
	 * index the same enum.
	 */
	override fun getItemViewType(position: Int): Int {
		return getItem(position).type.ordinal
	}

	/**
	 * Each branch casts the item to the class its holder was created for. This relies on an item's
	 * type agreeing with its class (Item with KeyValueItem, Footer with FooterItem, and so on),
	 * and a mismatch throws ClassCastException. Every branch first passes the row's position
	 * within its section to bindSectionPosition.
	 */
	override fun onBindViewHolder(holder: DetailsViewHolder<out DetailsListItem>, position: Int) {
		val item = getItem(position)
		val sectionPosition = sectionPosition(position, this)

		if (holder is DetailsThirdViewHolder) {
			val keyValueItem = item as DetailsListItem.KeyValueItem
			val sectionState = holder.binding
			holder.bindSectionPosition(sectionPosition, sectionState)

			val root = holder.itemView
			// A key resource id takes precedence over plain key text, and with neither the key is
			// empty.
			val keyString = when {
				keyValueItem.keyResId != null -> root.context.getString(keyValueItem.keyResId)
				keyValueItem.keyText != null -> keyValueItem.keyText
				else -> ""
			}
			val keyTextView = root.findViewById<TextView>(R.id.key)
			keyTextView.text = keyString

			val valueTextView = root.findViewById<TextView>(R.id.value)
			valueTextView.text = keyValueItem.valueText
			keyValueItem.valueColorResId?.let {
				valueTextView.setTextColor(valueTextView.context.getColorStateList(it))
			}

			// The long-click listener gets the same resolved key string that the row displays, not
			// the resource id.
			root.setOnLongClickListener(CopyOnLongClickListener(holder, keyString, keyValueItem))
		} else if (holder is DetailsFourthViewHolder) {
			val optionsItem = item as DetailsListItem.OptionsItem
			val sectionState = holder.binding
			holder.bindSectionPosition(sectionPosition, sectionState)

			val root = holder.itemView
			// Key and value are cleared on each bind, so a recycled view does not keep the
			// previous row's text.
			root.findViewById<TextView>(R.id.key).text = ""
			val valueTextView = root.findViewById<TextView>(R.id.value)
			valueTextView.text = null

			val button = root.findViewById<TextView>(R.id.optionsLabel)
			var width = 0

			// Use a ListPopupWindow to show a menu.
			val listPopup = ListPopupWindow(root.context)
			listPopup.anchorView = button
			val adapter = ArrayAdapter<String>(
				root.context, android.R.layout.simple_spinner_dropdown_item, mutableListOf<String>()
			)

			listPopup.setAdapter(adapter)
			listPopup.height = ListPopupWindow.WRAP_CONTENT
			listPopup.width = ListPopupWindow.WRAP_CONTENT

			// Set a width for the menu.
			val parent = FrameLayout(root.context)
			val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
			val heightMeasureSpec =
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
			val count = adapter.count
			var itemView: View? = null
			for (i in 0 until count) {
				itemView = adapter.getView(i, itemView, parent)
				itemView.measure(widthMeasureSpec, heightMeasureSpec)
				val itemWidth = itemView.measuredWidth
				if (itemWidth > width) {
					width = itemWidth
				}
			}
			listPopup.setContentWidth(width)
			// A selection goes to OptionsItemClickListener, which gets the popup, the label and
			// the value view it may update.
			listPopup.setOnItemClickListener(
				OptionsItemClickListener(
					item = optionsItem,
					optionsLabel = button,
					popupWindow = listPopup,
					valueView = valueTextView
				)
			)

			// Set the click listener.
			button.setOnClickListener(
				ClickDispatcher(
					holder, 22, listPopup
				)
			)
		} else if (holder is DetailsSecondaryViewHolder) {
			val headerItem = item as DetailsListItem.HeaderItem
			val sectionState = holder.binding
			holder.bindSectionPosition(sectionPosition, sectionState)

			val root = holder.itemView
			// The title resource id wins. Otherwise the title text is used, or an empty string
			// when both are null.
			val text = if (headerItem.titleResId != null) {
				root.context.getString(headerItem.titleResId)
			} else headerItem.titleText ?: ""

			root.findViewById<TextView>(R.id.title).text = text
		} else if (holder is DetailsFifthViewHolder) {
			val sectionItem = item as DetailsListItem.SectionHeaderItem
			val sectionState = holder.binding
			holder.bindSectionPosition(sectionPosition, sectionState)

			val root = holder.itemView
			// The same order applies here: resource id, then text, then empty. A null description
			// also shows as empty.
			root.findViewById<TextView>(R.id.title).text =
				sectionItem.titleResId?.let { root.context.getString(it) } ?: sectionItem.titleText
					?: ""
			root.findViewById<TextView>(R.id.description).text = sectionItem.description
				?: ""
		} else if (holder is DetailsViewHolder.DetailsBaseViewHolder) {
			// The base holder class is tested last, after the more specific holder classes, and
			// handles footer items.
			val footerItem = item as DetailsListItem.FooterItem
			val sectionState = holder.binding
			holder.bindSectionPosition(sectionPosition, sectionState)

			val root = holder.itemView
			val keyText = when {
				(footerItem.keyResId != null) -> root.context.getString(footerItem.keyResId)
				(footerItem.keyText != null) -> footerItem.keyText
				else -> ""
			}
			root.findViewById<TextView>(R.id.key).text = keyText
			root.findViewById<TextView>(R.id.value).text = footerItem.valueText
		}
	}

	override fun onCreateViewHolder(
		parent: ViewGroup, viewType: Int
	): DetailsViewHolder<out DetailsListItem> {
		// viewType is always an ordinal produced by getItemViewType, so the index is within
		// Type.values().
		val viewHolderType = Type.values()[viewType]

		return when (viewHolderType) {
			Type.Header -> DetailsSecondaryViewHolder(parent.inflate(R.layout.list_item_details_header))
			Type.Item -> DetailsThirdViewHolder(parent.inflate(R.layout.list_item_details_key_value))
			Type.ItemWithOptions -> DetailsFourthViewHolder(parent.inflate(R.layout.list_item_details_key_value_with_options))
			Type.SectionHeader -> DetailsFifthViewHolder(parent.inflate(R.layout.list_item_details_section_header))
			Type.Footer -> DetailsViewHolder.DetailsBaseViewHolder(parent.inflate(R.layout.list_item_details_footer_key_value))
		}
	}

	/**
	 * Builds the decoration with this adapter as its divider delegate. Both side paddings use
	 * R.dimen.margin, and the separator colour is the secondary colour.
	 */
	fun createDivider(context: Context): DividerDecoration =
		DividerDecoration(context, this).apply {
			startPadding = context.resources.getDimensionPixelOffset(R.dimen.margin)
			endPadding = context.resources.getDimensionPixelOffset(R.dimen.margin)
			secondaryColor = ContextCompat.getColor(context, R.color.separator)
			resetDividerSize()
			setPrimaryColor(ContextCompat.getColor(context, R.color.background_1dp))
		}
}
