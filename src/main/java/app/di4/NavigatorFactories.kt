package app.di4

import app.di2.ScopedProvider
import app.lorvevia.navigation.AppNavigator
import inject.Provider
import se.sollenia.core.app.navigation.DefaultNavigator
import se.sollenia.core.app.navigation.SecondaryNavigator

/** The application graph's navigators of the flows, as AppComponent builds them from its module. */
class BuntFlowNavigatorFactory(val module: AppModule) : ScopedProvider<AppNavigator.BuntFlowNavigator> {
    override fun get(): AppNavigator.BuntFlowNavigator = DefaultNavigator()
}

class SupportNavigatorFactory(val module: AppModule) : ScopedProvider<AppNavigator.SupportNavigator> {
    override fun get(): AppNavigator.SupportNavigator = SecondaryNavigator()
}

/** The tools navigator that the given provider builds (AccountInfoModule at index 11, over the engineering preferences). */
class ToolsNavigatorFactory(val module: AppModule, val provider: Provider<*>) : ScopedProvider<AppNavigator.ToolsNavigator> {
    override fun get() = provider.get() as AppNavigator.ToolsNavigator
}

/** The agreement navigator that the given provider builds (TransactionDetailsProvider at index 13, over the DAP repository). */
class AgreementFlowNavigatorFactory(val module: AppModule, val provider: Provider<*>) : ScopedProvider<AppNavigator.AgreementFlowNavigator> {
    override fun get() = provider.get() as AppNavigator.AgreementFlowNavigator
}
