package se.sollenia.core.app.common

import app.util.Formats

/**
 * Builds details lists row by row: optional rows are left out when their value is empty.
 */
object DetailsListItemUtils {

    /** The app's formatter, for the amounts, rates and dates the rows show. */
    @JvmStatic
    val formatter: Formats
        get() = Formats.getInstance()

    /** Adds the key and value unless the value is null or empty. */
    @JvmStatic
    fun addOptionalItem(keyResId: Int, value: String?, list: MutableList<DetailsListItem>) {
        if (!value.isNullOrEmpty()) {
            list.add(DetailsListItem.KeyValueItem(keyResId, valueText = value))
        }
    }

    @JvmStatic
    fun addItem(keyResId: Int, value: String?, list: MutableList<DetailsListItem>) {
        list.add(DetailsListItem.KeyValueItem(keyResId, valueText = value))
    }

    @JvmStatic
    fun addItemIf(list: MutableList<DetailsListItem>, keyResId: Int, value: String?, condition: Boolean) {
        if (condition) {
            addItem(keyResId, value, list)
        }
    }

    /** Adds a row whose key is already text (a label built at runtime). */
    @JvmStatic
    fun addItemWithLabel(label: String, value: String?, list: MutableList<DetailsListItem>) {
        list.add(DetailsListItem.KeyValueItem(keyText = label, valueText = value))
    }

    @JvmStatic
    fun addDetail(keyResId: Int, value: String?, list: MutableList<DetailsListItem?>) {
        list.add(DetailsListItem.KeyValueItem(keyResId, valueText = value))
    }

    @JvmStatic
    fun addHeader(list: MutableList<DetailsListItem>, titleResId: Int) {
        list.add(DetailsListItem.HeaderItem(titleResId))
    }

    @JvmStatic
    fun addSectionHeader(list: MutableList<DetailsListItem>, titleResId: Int) {
        list.add(DetailsListItem.SectionHeaderItem(titleResId))
    }

    /** The lines that have text, one per row; empty when none has. */
    @JvmStatic
    fun joinLines(lines: List<String?>): String = lines.filterNot { it.isNullOrBlank() }.joinToString("\n")

    /** An account number as it is shown (an 11-digit number grouped); null gives "". */
    @JvmStatic
    fun formatAccount(account: String?): String = Formats.formatAccountString(account)
}

fun MutableList<DetailsListItem>.addDetail(keyResId: Int, value: String?) = DetailsListItemUtils.addItem(keyResId, value, this)

fun MutableList<DetailsListItem>.addOptionalDetail(keyResId: Int, value: String?) =
    DetailsListItemUtils.addOptionalItem(keyResId, value, this)

fun MutableList<DetailsListItem>.addConditionalDetail(keyResId: Int, value: String?, condition: Boolean) =
    DetailsListItemUtils.addItemIf(this, keyResId, value, condition)
