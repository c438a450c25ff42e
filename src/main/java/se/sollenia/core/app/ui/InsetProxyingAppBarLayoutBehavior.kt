package se.sollenia.core.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout

/**
 * The card screen's app bar behavior (fragment_card_details names it; CardServicesFragment sets
 * [pager]): the window insets the app bar gets are handed on to the pager too, so the cards under
 * the bar lay out inside the same insets.
 */
class InsetProxyingAppBarLayoutBehavior(context: Context, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {
    var pager: ViewPager? = null

    override fun onApplyWindowInsets(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, insets: WindowInsetsCompat): WindowInsetsCompat {
        pager?.let { ViewCompat.dispatchApplyWindowInsets(it, insets) }
        return super.onApplyWindowInsets(coordinatorLayout, child, insets)
    }
}
