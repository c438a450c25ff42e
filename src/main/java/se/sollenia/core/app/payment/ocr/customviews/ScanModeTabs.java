/*
 * Both touch hooks give the event to the stored pager first and then let the tab layout handle it,
 * returning only the tab layout's result. Until setupWithViewPager runs, the pager is null and
 * events reach the tabs alone.
 */
package se.sollenia.core.app.payment.ocr.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab layout that also passes its touch events on to the ViewPager it was set up with.
 */
public class ScanModeTabs extends TabLayout {
    public ViewPager viewPager;

    public ScanModeTabs(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        if (viewPager != null) {
            viewPager.onInterceptTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        if (viewPager != null) {
            viewPager.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setupWithViewPager(final ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Stored after the superclass setup; passing null clears the field, so forwarding stops.
        this.viewPager = viewPager;
    }
}
