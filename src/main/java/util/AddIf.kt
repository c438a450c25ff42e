package util

import mas.presentation.addIfNotNull

/** Adds [element] when [condition] holds and it is not null ([addIfNotNull] under the loans list's name). */
fun <T : Any> MutableList<in T>.addIf(element: T?, condition: Boolean) = addIfNotNull(element, condition)
