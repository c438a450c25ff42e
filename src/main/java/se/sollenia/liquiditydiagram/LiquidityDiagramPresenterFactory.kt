/*
 * Passes a LiquidityDiagramScreen and the navigator to the assigned factory; other screens return
 * null, so Circuit tries other factories.
 */
package se.sollenia.liquiditydiagram

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.presenter.Presenter

class LiquidityDiagramPresenterFactory : Presenter.Factory {
    /**
     * Must be set before create receives a LiquidityDiagramScreen, or the lateinit access throws.
     */
    lateinit var factory: LiquidityDiagramPresenter.Factory

    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext,
    ): LiquidityDiagramPresenter? = (screen as? LiquidityDiagramScreen)?.let {
        factory.createPresenter(it, navigator = navigator)
    }
}
