package fragments

import androidx.fragment.app.Fragment
import se.sollenia.savings.details.holding.TradingNavigator

/** What a savings screen reaches through its component: the trading navigator. */
object SavingsScreenComponent {
    fun tradingNavigator() = TradingNavigator

    /** [tradingNavigator] under the name the savings overview reads. */
    val tradeNavigator get() = TradingNavigator

    /** The accounts' navigator, which opens the IKP accounts the savings overview lists. */
    val ikpNavigator get() = se.sollenia.core.app.navigation.DefaultNavigator()
}

fun Fragment.component() = SavingsScreenComponent
