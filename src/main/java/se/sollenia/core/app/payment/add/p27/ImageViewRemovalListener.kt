/*
 * On the observed view's first layout change, unregisters itself and removes the given image view
 * from the fragment's container.
 */
package se.sollenia.core.app.payment.add.p27

import android.view.View
import android.widget.ImageView

class ImageViewRemovalListener(val fragment: P27AddPaymentFragment, val imageView: ImageView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        fragment.binding27.container.removeView(imageView)
    }
}
