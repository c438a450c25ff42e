package collections

/** A new ArrayList with this collection's items in their order. */
fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)
