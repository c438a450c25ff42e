package app.collections.iterators

/**
 * A map that is never changed in place: [put] gives a new map that shares the untouched parts of
 * this one. Keys are kept in a trie of their hash codes, five bits a level.
 */
class PersistentHashMap<K, V>(val rootNode: TrieNode<K, V>, override val size: Int) : AbstractMap<K, V>() {

    override fun containsKey(key: K): Boolean = rootNode.find(key.hashCode(), 0, key) != null

    override operator fun get(key: K): V? = rootNode.find(key.hashCode(), 0, key)?.value

    fun put(key: K, value: V): PersistentHashMap<K, V> {
        val grows = !containsKey(key)
        return PersistentHashMap(rootNode.put(key.hashCode(), 0, key, value), if (grows) size + 1 else size)
    }

    override val entries: Set<Map.Entry<K, V>>
        get() = LinkedHashSet<Map.Entry<K, V>>().also { rootNode.collect(it) }

    companion object {
        @JvmField
        val EMPTY = PersistentHashMap<Any?, Any?>(TrieNode(arrayOfNulls(32)), 0)
    }
}

/**
 * One level of the trie. Each of its 32 slots is empty, one entry, the entries whose keys share a
 * whole hash code, or the next level down.
 */
class TrieNode<K, V>(private val slots: Array<Any?>) {
    private class Leaf<K, V>(val hash: Int, override val key: K, override val value: V) : Map.Entry<K, V>

    private class Collision<K, V>(val hash: Int, val leaves: List<Leaf<K, V>>)

    @Suppress("UNCHECKED_CAST")
    fun find(hash: Int, shift: Int, key: K): Map.Entry<K, V>? = when (val slot = slots[index(hash, shift)]) {
        is Leaf<*, *> -> (slot as Leaf<K, V>).takeIf { it.key == key }
        is Collision<*, *> -> (slot as Collision<K, V>).leaves.firstOrNull { it.key == key }
        is TrieNode<*, *> -> (slot as TrieNode<K, V>).find(hash, shift + 5, key)
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    fun put(hash: Int, shift: Int, key: K, value: V): TrieNode<K, V> {
        val i = index(hash, shift)
        val leaf = Leaf(hash, key, value)
        val slot = slots[i]
        return with(i, when {
            slot == null -> leaf
            slot is TrieNode<*, *> -> (slot as TrieNode<K, V>).put(hash, shift + 5, key, value)
            slot is Leaf<*, *> && slot.key == key -> leaf
            slot is Leaf<*, *> && slot.hash == hash -> Collision(hash, listOf(slot as Leaf<K, V>, leaf))
            slot is Collision<*, *> && slot.hash == hash ->
                Collision(hash, (slot as Collision<K, V>).leaves.filter { it.key != key } + leaf)
            // Different hash codes part at a deeper level.
            else -> TrieNode<K, V>(arrayOfNulls(32)).also { it.slots[index(slotHash(slot), shift + 5)] = slot }.put(hash, shift + 5, key, value)
        })
    }

    /** This node without [key]; the same node when the key is absent, null when nothing is left. */
    @Suppress("UNCHECKED_CAST")
    fun remove(hash: Int, shift: Int, key: K): TrieNode<K, V>? {
        val i = index(hash, shift)
        val slot = slots[i]
        val replacement: Any? = when (slot) {
            is Leaf<*, *> -> if (slot.key == key) null else return this
            is Collision<*, *> -> {
                val rest = (slot as Collision<K, V>).leaves.filter { it.key != key }
                if (rest.size == slot.leaves.size) return this
                if (rest.size == 1) rest[0] else Collision(hash, rest)
            }
            is TrieNode<*, *> -> {
                val child = (slot as TrieNode<K, V>).remove(hash, shift + 5, key)
                if (child === slot) return this
                child
            }
            else -> return this
        }
        val node = with(i, replacement)
        return if (node.slots.all { it == null }) null else node
    }

    @Suppress("UNCHECKED_CAST")
    fun collect(into: MutableSet<Map.Entry<K, V>>) {
        for (slot in slots) when (slot) {
            is Leaf<*, *> -> into += slot as Leaf<K, V>
            is Collision<*, *> -> into += (slot as Collision<K, V>).leaves
            is TrieNode<*, *> -> (slot as TrieNode<K, V>).collect(into)
        }
    }

    private fun with(index: Int, slot: Any?): TrieNode<K, V> = TrieNode(slots.copyOf().also { it[index] = slot })

    private fun slotHash(slot: Any?): Int = if (slot is Leaf<*, *>) slot.hash else (slot as Collision<*, *>).hash

    private fun index(hash: Int, shift: Int): Int = (hash ushr shift) and 31
}
