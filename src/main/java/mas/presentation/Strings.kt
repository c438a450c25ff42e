package mas.presentation

/** True when the text is there and has at least one character. */
fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
