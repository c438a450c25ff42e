package se.sollenia.core.app.common

import androidx.recyclerview.widget.DiffUtil

/**
 * One row of a details list (transaction, e-invoice or file details): a key and its value, a
 * header, a section header, an options row or a footer. [type] picks the row's layout in
 * [DetailsListAdapter]; its ordinal is the view type.
 */
sealed class DetailsListItem(val type: Type) {

    enum class Type {
        Header,
        Item,
        ItemWithOptions,
        SectionHeader,
        Footer,
    }

    /** A key (a string resource, else literal text) and its value. */
    data class KeyValueItem(
        val keyResId: Int? = null,
        val keyText: String? = null,
        val valueText: String? = null,
        val valueColorResId: Int? = null,
    ) : DetailsListItem(Type.Item)

    /** A row whose value is chosen from a popup menu. */
    class OptionsItem : DetailsListItem(Type.ItemWithOptions)

    data class HeaderItem(
        val titleResId: Int? = null,
        val titleText: String? = null,
    ) : DetailsListItem(Type.Header)

    data class SectionHeaderItem(
        val titleResId: Int? = null,
        val titleText: String? = null,
        val description: String? = null,
    ) : DetailsListItem(Type.SectionHeader)

    /** The closing key and value of a list, such as a total. */
    data class FooterItem(
        val keyResId: Int? = null,
        val valueText: String? = null,
        val keyText: String? = null,
    ) : DetailsListItem(Type.Footer)

    companion object {
        /** Rows carry no id, so a row is the same row only when it is equal. */
        @JvmField
        val DIFF_CALLBACK: DiffUtil.ItemCallback<DetailsListItem> = object : DiffUtil.ItemCallback<DetailsListItem>() {
            override fun areItemsTheSame(oldItem: DetailsListItem, newItem: DetailsListItem) = oldItem == newItem

            override fun areContentsTheSame(oldItem: DetailsListItem, newItem: DetailsListItem) = oldItem == newItem
        }
    }
}
