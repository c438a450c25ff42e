package se.sollenia.common.util

/** The holiday snow effect, which a shake of the device starts. */
object SnowEffect {
    /** Shows the snow over the screen. */
    interface Callback {
        fun showSnowView()
    }
}
