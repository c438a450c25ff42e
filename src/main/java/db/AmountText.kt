package db

import se.sollenia.core.app.ui.AnimatedTextSwitcher

/** Shows the already formatted [amount], fading from the text shown before. */
fun AnimatedTextSwitcher.setAmountText(amount: String) = setText(amount)
