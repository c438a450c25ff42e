/*
 * Builds its Circuit with the diagram's UI factory and a presenter factory that gives each screen
 * a presenter over the application data component's future events and accounts use cases.
 */
package se.sollenia.liquiditydiagram

import com.slack.circuit.foundation.Circuit
import se.sollenia.circuit.utils.CircuitScreenFragment
import se.sollenia.core.app.main.BaseApplication

/** Hosts the LiquidityDiagramScreen that its arguments hold under "screen-key". */
class LiquidityDiagramFragment : CircuitScreenFragment() {
    /**
     * Lazy, so requireContext runs only once the circuit is first read.
     */
    override val circuit: Circuit by lazy {
        val useCases = BaseApplication.getDataComponent(requireContext())
        Circuit.Builder()
            .addPresenterFactory(LiquidityDiagramPresenterFactory().apply {
                factory = LiquidityDiagramPresenter.Factory { screen, _ ->
                    LiquidityDiagramPresenter(screen, useCases.getAllFutureEventsUseCase(), useCases.getP27AccountsUseCase())
                }
            })
            .addUiFactory(LiquidityDiagramUiFactory())
            .build()
    }
}
