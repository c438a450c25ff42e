package ui

import android.content.Context

import androidx.annotation.AttrRes

import utils.getThemeColor as themeColor

/** [utils.getThemeColor] under the name and form these callers use. */
fun getThemeColor(context: Context, @AttrRes attr: Int): Int = context.themeColor(attr)
