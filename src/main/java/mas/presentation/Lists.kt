package mas.presentation

/** Adds [item] to the list when [condition] holds and the item is there. */
fun <T : Any> MutableList<in T>.addIfNotNull(item: T?, condition: Boolean) {
    if (condition && item != null) add(item)
}
