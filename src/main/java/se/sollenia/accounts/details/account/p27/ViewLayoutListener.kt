package se.sollenia.accounts.details.account.p27

import android.view.View
import android.view.ViewTreeObserver

/** Listens for the all-transactions view's first layout only: it removes itself once called. */
class ViewLayoutListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() = view.viewTreeObserver.removeOnGlobalLayoutListener(this)
}
