package cardservices

import android.os.Parcelable
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount

/** The cards of a credit card account, as the card services screen pages through them. */
fun cardsOf(account: MasCreditCardAccount): List<Parcelable> = account.cards
