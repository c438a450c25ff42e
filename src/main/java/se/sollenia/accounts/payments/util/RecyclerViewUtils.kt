/*
 * Scrolls a RecyclerView to its first item once its layout is done, as long as the fragment is
 * still added.
 */
package se.sollenia.accounts.payments.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.common.ui.extensions.runIfAdded

fun Fragment.scrollToTop(recyclerView: RecyclerView) {
    // With a finished layout and none pending, the scroll runs at once. Otherwise it waits for the
    // next layout change.
    if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
        runIfAdded {
            if (isAdded) recyclerView.scrollToPosition(0)
        }
    } else recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The listener is removed first, so it fires only once and later layouts don't scroll
            // again.
            view.removeOnLayoutChangeListener(this)
            runIfAdded {
                // A layout asked for while this one runs is dropped: the scroll waits until it is over.
                if (isAdded) recyclerView.post { recyclerView.scrollToPosition(0) }
            }
        }
    })
}
