/*
 * Merges possibly-null collections and builds a ScopeList from member scopes, skipping absent
 * ones.
 */
package app.collections

import java.util.ArrayList
import java.util.LinkedHashSet

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

import scopes.ScopeList

/**
 * An empty argument returns the receiver, even a null one. A LinkedHashSet receiver is changed in
 * place; any other receiver is copied into a new set, which drops duplicates.
 */
operator fun <T> Collection<T>?.plus(collection: Collection<T>): Collection<T>? {
    when {
        collection.isEmpty() -> return this
        this == null -> return collection
        this is LinkedHashSet -> {
            addAll(collection)
            return this
        }
        else -> return this.toMutableSet().apply { addAll(collection) }
    }
}

/**
 * Drops nulls and the MemberScope.Empty instance, compared by identity, and keeps the order of the
 * rest.
 */
fun ArrayList<out MemberScope?>.filterScopes(): ScopeList<MemberScope> {
    return ScopeList<MemberScope>().apply {
        for (item in this@filterScopes) if (item != null && item !== MemberScope.Empty.INSTANCE) this.add(item)
    }
}
