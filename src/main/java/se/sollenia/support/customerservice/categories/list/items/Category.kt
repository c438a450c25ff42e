package se.sollenia.support.customerservice.categories.list.items

/**
 * A category row as DispatchingClickListener's kind 1 hands its [value] to the click. Nothing
 * builds that kind, so nothing implements this.
 */
interface Category {
    val value: Any?
}
