package se.sollenia.common.di

import app.common.viewmodel.DependenciesHolder

/**
 * What the application object hands out to the parts that reach it through their context: the
 * app's dependencies container (as a DependenciesHolder) and the common component.
 */
interface ComponentProvider : DependenciesHolder {
    fun getDependencies(): CommonComponent
}
