package se.sollenia.core.app.misc

/**
 * The company picker's providers over the app graph, under the names it gives them: the backend
 * (BackendProvider), the session source and the engineering preferences.
 */
typealias InjectorProvider = CardProvider
typealias SessionRepositoryProvider = LoanProvider
typealias PresenterDependencyProvider = EngineeringPreferencesProvider
