package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame that floating buttons such as the sign button are built on; it lays out as FrameLayout does. */
open class ExpandableFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
