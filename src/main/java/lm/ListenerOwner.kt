package lm

/** Something with a button that hands its click on to [listener]. */
open class ListenerOwner {
    lateinit var listener: Listener

    fun interface Listener {
        fun onButtonClick()
    }
}
