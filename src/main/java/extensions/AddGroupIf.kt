package extensions

/** Adds [element] only when [condition] holds. */
fun <T> MutableList<T>.addGroupIf(element: T, condition: Boolean) {
    if (condition) add(element)
}
