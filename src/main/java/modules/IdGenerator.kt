package modules

/** The last id handed out in this login session; logout resets it. */
object IdGenerator {
    @JvmField
    var lastId = -1L
}
