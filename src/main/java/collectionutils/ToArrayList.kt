package collectionutils

import collections.toArrayList as asArrayList

/** A new ArrayList with [items] in their order. */
fun <T> toArrayList(items: Collection<T>): ArrayList<T> = items.asArrayList()
