package maps

/** A map that a hand-wired component fills entry by entry (the settings' view model makers), sized for the entries it expects. */
class MapBuilder(expectedSize: Int) {
    @JvmField
    val map: MutableMap<Any?, Any?> = LinkedHashMap(expectedSize)
}
