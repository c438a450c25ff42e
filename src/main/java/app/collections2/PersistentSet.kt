package app.collections2

/** A set that is never changed in place: adding and removing give a new set. */
interface PersistentSet<E> : Set<E> {
    fun add(element: E): PersistentSet<E>

    fun remove(element: E): PersistentSet<E>
}
