package cards

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/** Kind 0: the card pager in the app bar fades out as the bar collapses. */
class CardOffsetListener(private val kind: Int, private val view: View) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        if (kind == 0 && range > 0) view.alpha = 1f - abs(verticalOffset).toFloat() / range
    }
}
