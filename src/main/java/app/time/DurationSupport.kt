package app.time

/**
 * Read once when Duration2's companion loads: [value] tells whether the JVM runs Duration2 with
 * assertions enabled.
 */
internal object DurationSupport {
    @JvmField
    val value: Boolean = Duration2::class.java.desiredAssertionStatus()
}
