package modules

/*
 * The upcoming transactions list's sources of the payments repository (per account, and for all
 * accounts): the app's dependencies' payments repository, as the payments screen takes it.
 */

typealias AccountsModule = providers.SebAppDependenciesProvider

typealias InfoModule = providers.SebAppDependenciesProvider
