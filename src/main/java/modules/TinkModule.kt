package modules

/**
 * The session graph's repository module under the name ModelProvider takes it by: AppComponentImpl
 * hands ModelProvider the same RepositoryModule instance its other repository factories get.
 */
typealias TinkModule = repositorymodules.RepositoryModule
