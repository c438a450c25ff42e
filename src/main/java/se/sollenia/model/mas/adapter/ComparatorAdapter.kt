/*
 * Lets a CategoryClickHandler order values wherever a Comparator is required.
 */
package se.sollenia.model.mas.adapter

import category.CategoryClickHandler
import java.util.Comparator

/** Adapts a [CategoryClickHandler] as a [Comparator]. */
class ComparatorAdapter(@JvmField val comparison: CategoryClickHandler) : Comparator<Any?> {
    override fun compare(o: Any?, o1: Any?): Int {
        // A non-Number result throws, and toInt truncates wider values, for example Long
        // 2147483648 becomes -2147483648.
        return (comparison.invoke(o, o1) as Number).toInt()
    }
}
