package accountholders

import se.sollenia.quicktransfer.MoneyPileView

/** Tells the cash account rows which money pile, if any, is being dragged in a quick transfer. */
interface QuickTransferListener {
    fun currentDrag(): MoneyPileView?
}
