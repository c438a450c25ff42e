package cardservices

import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import se.sollenia.accounts.details.cardservices.Card
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount

/** The cards of a credit card account, as the card services screen pages through them. */
fun cardsOf(account: MasCreditCardAccount): List<Parcelable> = account.cards.map {
    Card(it.pcbw3211.accountId.toString(), null, it.pcbw3211.cardNumber, it.pcbw3211.holderName, SimpleDateFormat("MM/yy", Locale.ROOT).format(Date(it.pcbw3211.validUntil)))
}
