package managermodules

/**
 * The module of the session's managers (Tink credentials updates, savings goals, push
 * encryption): the providers that build them take it, one instance per session graph.
 */
open class ManagerModule(val id: Int)
