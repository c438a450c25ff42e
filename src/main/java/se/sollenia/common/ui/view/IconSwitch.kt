package se.sollenia.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.switchmaterial.SwitchMaterial

/** A switch with an icon before its label; the account settings screen sets the icon and its colour by resource. */
class IconSwitch(context: Context, attrs: AttributeSet?) : SwitchMaterial(context, attrs) {

    fun setIconImageRes(drawableRes: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)

    fun setIconColor(colorRes: Int) =
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
}
