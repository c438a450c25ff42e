package category

/** The two-argument comparison that ComparatorAdapter adapts as a Comparator: Kotlin's Function2. */
typealias CategoryClickHandler = Function2<Any?, Any?, Any?>
