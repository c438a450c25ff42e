package app.lorvevia.receipt

import android.content.res.Resources
import bunt.Bunt

/** The receipt screen of a signed bunt: the bunt it shows, drawn in the app's main theme. */
interface BuntReceiptView {
    val bunt: Bunt

    fun getWrappedTheme(): Resources.Theme
}
