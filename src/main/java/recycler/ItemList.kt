package recycler

import adapter.AdapterState

/** The rows as a card part adapter is handed them: a copy, so later changes to the given list do not reach it. */
fun <T : AdapterState> toItemList(items: List<T>): List<T> = items.toList()
