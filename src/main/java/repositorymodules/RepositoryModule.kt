package repositorymodules

/**
 * The module of the session's repositories: the repository factories of the session graph take
 * it, one instance per graph.
 */
class RepositoryModule(val id: Int)
