package se.sollenia.core.app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A settings row: its title (the layout's text), a description line under it and an icon at its end. */
class DescriptionRow(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private val title: CharSequence = text

    fun setDescription(description: String?) {
        text = if (description.isNullOrEmpty()) title else "$title\n$description"
    }

    fun setIcon(icon: Drawable?) = setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
}
