package se.sollenia.core.app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextSwitcher
import android.widget.TextView

/**
 * A TextSwitcher for an amount: it makes its own two TextViews and fades from the text it shows to
 * the next one set on it.
 */
class AnimatedTextSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextSwitcher(context, attrs) {

    init {
        setFactory { TextView(context) }
        setInAnimation(context, android.R.anim.fade_in)
        setOutAnimation(context, android.R.anim.fade_out)
    }
}
