package filters

/** The card transaction search's name for the type filter row. */
typealias TransactionTypeFilter<T> = components.TransactionTypeSelector<T>
