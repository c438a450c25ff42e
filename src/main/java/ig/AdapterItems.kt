package ig

/** The overview's personalised content items as the content adapter takes them (recycler.toAdapterItems as an extension). */
fun <T> List<*>.toAdapterItems(): List<T> = recycler.toAdapterItems(this)
