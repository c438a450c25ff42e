package common

/** Adds [element] when [condition] holds and there is an element. */
fun <T> MutableList<T>.addIf(element: T?, condition: Boolean) {
    if (condition && element != null) {
        add(element)
    }
}
