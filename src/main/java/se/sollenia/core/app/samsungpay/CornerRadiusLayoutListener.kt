/*
 * Layout listener for IdvLoggedOutFragment. On a global layout while the fragment is added, it
 * unregisters itself and sets the card corner radius from the card's measured height. It then
 * places infoContainer from the fragment's scrollFraction.
 */
package se.sollenia.core.app.samsungpay

import android.view.ViewTreeObserver
import se.sollenia.common.ui.extensions.runIfAdded

class CornerRadiusLayoutListener(
    private val fragment: IdvLoggedOutFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.runIfAdded {
            with(fragment.binding) {
                creditCardContainer.viewTreeObserver.removeOnGlobalLayoutListener(this@CornerRadiusLayoutListener)

                // Corner radius follows the card height
                creditCard.radius = creditCard.height * 0.07f

                infoContainer.y =
                    (fragment.binding.creditCardContainer.height / 2f) * fragment.scrollFraction
            }
        }
    }
}
