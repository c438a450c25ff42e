package scopes

/** The list that holds the member scopes that are kept: the reflection library's SmartList. */
typealias ScopeList<E> = kotlin.reflect.jvm.internal.impl.utils.SmartList<E>
