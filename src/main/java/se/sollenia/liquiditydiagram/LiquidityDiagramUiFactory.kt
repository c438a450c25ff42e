/*
 * Returns a new CoroutineResults as the UI for each LiquidityDiagramScreen, and null for any other
 * screen.
 */
package se.sollenia.liquiditydiagram

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import mas.presentation.CoroutineResults

/**
 * The context parameter of create is never read.
 */
@Suppress("UNUSED_PARAMETER")
class LiquidityDiagramUiFactory : Ui.Factory {
    override fun create(
        screen: Screen,
        context: CircuitContext,
    ): CoroutineResults? = (screen as? LiquidityDiagramScreen)?.let { CoroutineResults() }
}
