package se.sollenia.core.app.misc

import app.di.AppComponent
import inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

/** The company picker's dispatcher, from the app graph: the one its use cases run on. */
class SharedDependencyProvider(private val component: AppComponent) : Provider<CoroutineDispatcher> {
    override fun get(): CoroutineDispatcher = component.getDispatcher()
}
