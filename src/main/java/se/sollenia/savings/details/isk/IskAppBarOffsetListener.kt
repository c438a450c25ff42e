package se.sollenia.savings.details.isk

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import uikit.HeaderColors

class IskAppBarOffsetListener(
    private val fragment: IskSavingsDetailsFragment,
    private val progressColors: HeaderColors,
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        with(fragment) {
            // Offset callbacks can still arrive after the fragment is detached; its views are not
            // touched then.
            if (context == null) return

            // Maps the offset to 1 when fully expanded and 0 when fully collapsed. With a scroll
            // range of 300 and an offset of -150, this gives 0.5.
            defaultHeight = 1.0f - abs(offset / appBarLayout.totalScrollRange.toFloat())

            // Fade the header content as the app bar collapses
            arrayOf(
                binding.gradient,
                binding.savingsDetailsImage,
                binding.scrim,
                binding.contentWrapper,
            ).forEach {
                it.alpha = defaultHeight
            }

            // The fraction is set before styling so the toolbar and tabs use the current collapse
            // state.
            progressColors.fraction = defaultHeight

            styleToolbarAndTabs(progressColors)

            // Pull-to-refresh is only allowed while the app bar is close to fully expanded
            binding.nSwipeContainer.isEnabled = offset > -20
        }
    }
}
