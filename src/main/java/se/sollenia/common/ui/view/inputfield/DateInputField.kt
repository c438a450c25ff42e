package se.sollenia.common.ui.view.inputfield

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The date input field of the forms: a container that the date field's listeners are attached to. */
open class DateInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
