package extensions

import android.content.Context
import androidx.annotation.AttrRes
import utils.getThemeColor

/** [getThemeColor] under the name the external savings screen's provider row reads its colours with. */
fun Context.getColorFromAttribute(@AttrRes attr: Int): Int = getThemeColor(attr)
