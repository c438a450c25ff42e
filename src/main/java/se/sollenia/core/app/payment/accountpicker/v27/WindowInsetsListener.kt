/*
 * Hands the insets to the view's own default handling and returns that result unchanged.
 */
package se.sollenia.core.app.payment.accountpicker.v27

import android.view.View
import android.view.WindowInsets

class WindowInsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        return v.onApplyWindowInsets(insets)
    }
}
