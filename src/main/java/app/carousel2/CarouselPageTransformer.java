/*
 * Moves each carousel page's title and subtitle as the page is swiped: the interpolated distance
 * from centre drives a downward drop and a fast fade, while a horizontal shift holds the text in
 * place.
 */
package app.carousel2;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import animation.CurveInterpolator;

import bindings.CarouselPageHolder;

public final class CarouselPageTransformer implements ViewPager2.PageTransformer {
    public final CurveInterpolator interpolator;

    public CarouselPageTransformer() {
        this.interpolator = new CurveInterpolator();
    }

    @Override
    public final void transformPage(View page, float position) {
        final CarouselPageHolder holder = CarouselPageHolder.of(page);
        final float interpolation = this.interpolator.getInterpolation(Math.abs(position));
        // ViewPager2 offsets a page by position × its width, so this opposite shift cancels the
        // swipe for the text.
        final float translationX = -position * holder.pageView.getMeasuredWidth();
        float n = (float)holder.heightView.getMeasuredHeight();
        n *= interpolation;
        n = Math.abs(n);
        final float dropFactor = 10.0f;
        final float translationY = n *= dropFactor;
        final View titleView = holder.titleView;
        titleView.setTranslationX(translationX);
        final View subtitleView = holder.subtitleView;
        subtitleView.setTranslationX(translationX);
        subtitleView.setTranslationY(translationY);
        titleView.setTranslationY(translationY);
        // Alpha reaches 0 once the interpolated value hits 0.05; a value of 0.025 gives 1 - 0.5 =
        // 0.5.
        position = Math.max(0.0f, 1.0f - interpolation * 20.0f);
        subtitleView.setAlpha(position);
        titleView.setAlpha(position);
    }
}
