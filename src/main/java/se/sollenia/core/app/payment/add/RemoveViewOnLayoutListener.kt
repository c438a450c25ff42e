/*
 * A one-shot listener: on its first layout callback it unregisters itself and removes the given
 * image view from the fragment's container.
 */
package se.sollenia.core.app.payment.add

import android.view.View
import android.widget.ImageView

class RemoveViewOnLayoutListener(private val fragment: AddPaymentFragment, private val imageView: ImageView) :
    View.OnLayoutChangeListener {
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
        // Unregistering first ensures later layouts never retry the removal.
        view.removeOnLayoutChangeListener(this)
        fragment.binding.container.removeView(imageView)
    }
}
