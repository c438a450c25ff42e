/*
 * Connects page dots to a classic ViewPager. setViewPager keeps the pager so that getPageCount can
 * read its adapter's count. It forwards each scroll to onPageScrolled and calls onPagesChanged
 * whenever the adapter is swapped. It also reports the current page once.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The page dots of a [ViewPager]. */
class ViewPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PagerIndicatorView(context, attrs) {
    private var pager: ViewPager? = null

    /**
     * Zero before setViewPager runs or while the pager has no adapter.
     */
    override fun getPageCount(): Int = pager?.adapter?.count ?: 0

    fun setViewPager(pager: ViewPager) {
        this.pager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@ViewPagerIndicator.onPageScrolled(position, positionOffset)
            }
        })
        // Swapping the adapter can change the page count, so the dots are rebuilt; the pager and
        // the old and new adapters passed in are ignored.
        pager.addOnAdapterChangeListener { _, _, _ -> onPagesChanged() }
        // Syncs to the page already shown, at offset 0, before any scroll is reported.
        onPageScrolled(pager.currentItem, 0f)
        onPagesChanged()
    }
}
