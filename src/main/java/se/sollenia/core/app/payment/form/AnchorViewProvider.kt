package se.sollenia.core.app.payment.form

import android.view.View

/** A screen that keeps the form field its account picker was opened from. */
interface AnchorViewProvider {
    val anchorView: View?
}
