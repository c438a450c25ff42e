package se.sollenia.accounts.notifications.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import se.sollenia.feature.accounts.databinding.ViewProgressButtonBinding

/** A button with a progress spinner on it, shown while its request runs; its label is the layout's android:text. */
class ProgressButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val buttonBinding = ViewProgressButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            buttonBinding.text.text = getText(0)
            recycle()
        }
    }
}
