package accountholders

/** A step of a quick-transfer card folding or opening: step 0 fades the second money pile out, any other step in. */
class SecondPileRunnable(private val holder: CashAccountViewHolder, private val step: Int) : Runnable {
    override fun run() {
        holder.binding.moneyPile2.animate().alpha(if (step == 0) 0f else 1f).setDuration(300)
    }
}
