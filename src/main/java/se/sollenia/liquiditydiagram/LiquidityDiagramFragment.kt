package se.sollenia.liquiditydiagram

import com.slack.circuit.foundation.Circuit
import se.sollenia.circuit.utils.CircuitScreenFragment

/** Hosts the LiquidityDiagramScreen that its arguments hold under "screen-key". */
class LiquidityDiagramFragment : CircuitScreenFragment() {
    override val circuit: Circuit by lazy {
        Circuit.Builder()
            .addPresenterFactory(LiquidityDiagramPresenterFactory())
            .addUiFactory(LiquidityDiagramUiFactory())
            .build()
    }
}
