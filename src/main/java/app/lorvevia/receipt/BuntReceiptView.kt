package app.lorvevia.receipt

import android.content.res.Resources
import bunt.Bunt
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView

/** The receipt screen of a signed bunt: the bunt it shows, drawn in the app's main theme. */
interface BuntReceiptView : BuntListView {
    val bunt: Bunt

    fun getWrappedTheme(): Resources.Theme
}
