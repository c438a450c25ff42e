package com.melsanor.apputils.appcompat.ui.pagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.progress.ComponentFactory;
import app.progress.DotDrawable;
import app.progress.TintedDrawableBase;

/**
 * A row of dots, one a page, drawn by the drawables of {@link #setDrawableFactory}. The selected
 * page's dot has scale 1 and the others 1 / selectedScale; while the pager scrolls, the two pages
 * in view share the difference. A pager whose count is endless gives its real count through
 * {@link #setRealItemCount}, and its positions are taken modulo that count.
 */
public abstract class PagerIndicatorView extends View {
    private ComponentFactory factory = DotDrawable::new;
    private final List<TintedDrawableBase> dots = new ArrayList<>();
    private ColorStateList colors = ColorStateList.valueOf(Color.GRAY);
    private ColorFilter colorFilter;
    private float selectedScale = 2f;
    private int realItemCount = -1;
    private int position;
    private float offset;
    private final float dotSize;

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = 8 * getResources().getDisplayMetrics().density;
    }

    /** The number of pages of the pager, as its adapter gives it. */
    protected abstract int getPageCount();

    public float getSelectedScale() {
        return selectedScale;
    }

    public void setSelectedScale(float selectedScale) {
        this.selectedScale = selectedScale;
        invalidate();
    }

    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        for (TintedDrawableBase dot : dots) {
            dot.setColorFilter(colorFilter);
        }
        invalidate();
    }

    public void setDrawableFactory(ComponentFactory factory) {
        this.factory = factory;
        dots.clear();
        invalidate();
    }

    /** The selected dot takes the colour of the selected state, the others the default colour. */
    public void setColor(ColorStateList colors) {
        this.colors = colors;
        invalidate();
    }

    public void setRealItemCount(int count) {
        realItemCount = count;
        requestLayout();
        invalidate();
    }

    private int getDotCount() {
        return realItemCount >= 0 ? realItemCount : getPageCount();
    }

    protected void onPageScrolled(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    protected void onPagesChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getDotCount();
        int width = count == 0 ? 0 : (int) (dotSize * (2 * count - 1));
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getDotCount();
        if (count == 0) {
            return;
        }
        while (dots.size() < count) {
            TintedDrawableBase dot = factory.create();
            dot.setColorFilter(colorFilter);
            dots.add(dot);
        }
        float slot = Math.min(dotSize, getHeight() - getPaddingTop() - getPaddingBottom());
        int selected = position % count;
        int next = (selected + 1) % count;
        int selectedColor = colors.getColorForState(new int[] {android.R.attr.state_selected}, colors.getDefaultColor());
        float smallScale = 1f / selectedScale;
        // The dots are centred in the view, one slot apart.
        float left = (getWidth() - slot * (2 * count - 1)) / 2f;
        float top = (getHeight() - slot) / 2f;
        for (int index = 0; index < count; index++) {
            float weight = index == selected ? 1f - offset : index == next ? offset : 0f;
            TintedDrawableBase dot = dots.get(index);
            dot.setScale(smallScale + (1f - smallScale) * weight);
            dot.setColor(weight >= 0.5f ? selectedColor : colors.getDefaultColor());
            dot.setBounds((int) left, (int) top, (int) (left + slot), (int) (top + slot));
            dot.draw(canvas);
            left += 2 * slot;
        }
    }
}
