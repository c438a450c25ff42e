package se.sollenia.common.ui.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton

/** The app's primary action button: a filled Material button in the theme's colours. */
class SebPrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr)
