package app.ui.binding4

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A row of the account summation card that takes a tap, its views laid out side by side. */
class ClickableRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
