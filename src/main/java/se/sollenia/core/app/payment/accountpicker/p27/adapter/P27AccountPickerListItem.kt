/*
 * Base for picker rows: each subclass gives its view type, and Source tags where a row came from.
 */
package se.sollenia.core.app.payment.accountpicker.p27.adapter

import app.ui.click3.DiffItem

abstract class P27AccountPickerListItem : DiffItem<P27AccountPickerListItem> {
    abstract val viewType: Int

    enum class Source {
        OWN, SAVED, UNKNOWN
    }
}
