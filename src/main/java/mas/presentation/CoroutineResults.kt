package mas.presentation

import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.util.Formats
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.slack.circuit.runtime.ui.Ui
import se.sollenia.common.ui.extensions.BrowserExtensions
import java.math.BigDecimal
import se.sollenia.liquiditydiagram.LiquidityDiagram
import se.sollenia.liquiditydiagram.LiquidityDiagramPresenter
import transactions.AppNavigation

/**
 * Shared helpers its callers name under this one class: a barcode's bit matrix and an amount shown
 * in a text view, the app's screens as a fragment reaches them, and the liquidity diagram's Ui.
 * It is also the currency converter's module, which CurrencyConverterComponent is built with.
 */
class CoroutineResults : Ui<LiquidityDiagramPresenter.State> {
    @Composable
    override fun Content(state: LiquidityDiagramPresenter.State, modifier: Modifier) = LiquidityDiagram(state, modifier)

    companion object {
        /** The side of a barcode in pixels; the QR code's bitmap is drawn with this stride. */
        private const val BARCODE_SIZE = 512

        @JvmStatic
        fun encodeBarcode(content: String, format: BarcodeFormat): BitMatrix =
            MultiFormatWriter().encode(content, format, BARCODE_SIZE, BARCODE_SIZE)

        @JvmStatic
        fun navigation(fragment: Fragment) = AppNavigation

        /** What a fragment reaches through its component: the web navigator that hands links to the browser. */
        @JvmStatic
        fun getComponent(fragment: Fragment) = FragmentComponent

        /** Shows the amount as the app formats amounts; none shows nothing. */
        @JvmStatic
        fun showAmount(view: TextView, amount: BigDecimal?) {
            view.text = Formats.getInstance().formatAmount(amount)
        }
    }

    object FragmentComponent {
        fun getWebNavigator() = BrowserExtensions
    }
}
