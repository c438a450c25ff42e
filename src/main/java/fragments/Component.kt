package fragments

import androidx.fragment.app.Fragment
import se.sollenia.savings.details.holding.TradingNavigator

/** What a savings screen reaches through its component: the trading navigator. */
object SavingsScreenComponent {
    fun tradingNavigator() = TradingNavigator
}

fun Fragment.component() = SavingsScreenComponent
