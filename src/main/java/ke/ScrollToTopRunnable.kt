package ke

import androidx.recyclerview.widget.RecyclerView

/** Scrolls a list back to its first item; posted so it runs after the list has laid out new items. */
class ScrollToTopRunnable(@Suppress("unused") kind: Int, private val list: RecyclerView) : Runnable {
    override fun run() = list.scrollToPosition(0)
}
