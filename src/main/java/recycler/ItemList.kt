package recycler

import adapter.AdapterState

/** The rows as a card part adapter is handed them: a copy, so later changes to the given list do not reach it. */
fun <T : AdapterState> toItemList(items: List<T>): List<T> = items.toList()

/** The presenter's rows (a raw list) as the adapter's items: a copy, typed as the adapter takes them. */
@Suppress("UNCHECKED_CAST")
fun <T> toAdapterItems(items: List<*>): List<T> = items.toList() as List<T>
