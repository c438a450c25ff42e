package utils

/** The text with its first character upper-cased (a holder's name opening a title). */
fun String.capitalizeFirst(): String = replaceFirstChar { it.titlecase() }
