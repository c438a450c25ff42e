package viewext

import db.setAmountText
import se.sollenia.core.app.ui.AnimatedTextSwitcher

/** [db.setAmountText] under the name the card transaction rows import. */
fun AnimatedTextSwitcher.setFormattedAmount(amount: String) = setAmountText(amount)
