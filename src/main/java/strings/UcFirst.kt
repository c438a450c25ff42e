package strings

/** The text with its first letter in upper case, such as a card holder's name. */
fun String.ucFirst(): String = replaceFirstChar { it.uppercaseChar() }
