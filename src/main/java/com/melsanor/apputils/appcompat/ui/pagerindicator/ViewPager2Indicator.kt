/*
 * Connects page dots to a ViewPager2. setViewPager keeps the pager so that getPageCount can read
 * its adapter's item count. It forwards each scroll's position and offset to onPageScrolled, then
 * reports the current page and calls onPagesChanged once.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2

/** The page dots of a [ViewPager2]. */
class ViewPager2Indicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PagerIndicatorView(context, attrs) {
    private var pager: ViewPager2? = null

    /**
     * Zero before setViewPager runs or while the pager has no adapter.
     */
    override fun getPageCount(): Int = pager?.adapter?.itemCount ?: 0

    fun setViewPager(pager: ViewPager2) {
        this.pager = pager
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@ViewPager2Indicator.onPageScrolled(position, positionOffset)
            }
        })
        // Reports the current page at offset 0 so the dots match the shown page before any scroll
        // arrives.
        onPageScrolled(pager.currentItem, 0f)
        onPagesChanged()
    }
}
