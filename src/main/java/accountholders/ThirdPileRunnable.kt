package accountholders

/** A step of a quick-transfer card folding or opening: step 0 fades the third money pile out, any other step in. */
class ThirdPileRunnable(private val holder: CashAccountViewHolder, private val step: Int) : Runnable {
    override fun run() {
        holder.binding.moneyPile3.animate().alpha(if (step == 0) 0f else 1f).setDuration(300)
    }
}
