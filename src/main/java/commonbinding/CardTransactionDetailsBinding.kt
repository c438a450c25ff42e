package commonbinding

import android.widget.ImageView

/** The card transaction details' category row: its icon opens the category selection. */
class CardTransactionDetailsBinding(val categoryIcon: ImageView)
