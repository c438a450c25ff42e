/*
 * Custom view that draws a ring. onMeasure sets an outer rectangle from the measured width on both
 * axes, inset by padding, and an inner one 32 dp in from each edge. onDraw fills the area between
 * them in the white_50 color. Each constructor calls init, which creates the paint, path, bounds
 * and animator those methods use.
 */
package se.sollenia.core.app.tink;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.animation.AnimationUpdateListener;

import chart.ScreenMetrics;

import styleable.DrawableFactories;

import se.sollenia.ungdom.R;

public class DonutChart extends View {

    public static final int DEFAULT_INDEX = 0;
    public final ArrayList<Segment> segments;
    public ValueAnimator animator;
    public RectF outerBounds;
    public RectF innerBounds;
    public Paint paint;
    public ScreenMetrics metrics;
    public Path path;

    public DonutChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BigDecimal totalValue = BigDecimal.ZERO;

        segments = new ArrayList<>();

        init(context, attrs);
    }

    public DonutChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        BigDecimal totalValue = BigDecimal.ZERO;

        segments = new ArrayList<>();

        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Being clickable makes View.onTouchEvent return true, so the view keeps receiving the
        // gesture after ACTION_DOWN.
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, DrawableFactories.ATTRS);
        metrics = new ScreenMetrics(context);

        paint = new Paint();
        paint.setAntiAlias(true);

        outerBounds = new RectF();
        innerBounds = new RectF();
        path = new Path();
        animator = new ValueAnimator();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new AnimationUpdateListener(8, this));
        a.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw background segment
        paint.setColor(getContext().getColor(R.color.white_50));
        // arcTo appends to the path, so without a reset the ring would be added again on every
        // draw.
        path.reset();
        // Path.arcTo treats the sweep mod 360, so a full 360 would sweep nothing; 359.999 keeps
        // the circle.
        path.arcTo(outerBounds, 0, 359.999f, false);
        // The inner circle runs the opposite way and is joined to the outer by a line, since
        // forceMoveTo is false; under the default winding fill the hole stays empty.
        path.arcTo(innerBounds, 359.999f, -359.999f, false);
        path.close();
        canvas.drawPath(path, paint);

        // Segments carry no data to draw, so any segment present fails here
        for (Segment segment : segments) {
            segment.getClass();
            throw new NullPointerException();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width serves for both axes, so the ring's size follows the width alone.
        float px = getMeasuredWidth();
        // 32 dp in pixels, truncated: at density 2.0 this is 64.
        float sw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics.displayMetrics);

        // Inset from the view's edges, not from padding: width 300 and sw 64 give 64..236.
        innerBounds.set(sw, sw, px - sw, px - sw);
        outerBounds.set(0, 0, px, px);

        // Only the outer bounds take padding; 10 px padding makes the outer 10..290 and narrows
        // the ring from 64 to 54.
        outerBounds.left += getPaddingLeft();
        outerBounds.right -= getPaddingRight();
        outerBounds.top += getPaddingTop();
        outerBounds.bottom -= getPaddingBottom();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            for (Segment segment : segments) {
                segment.getClass();
                throw new NullPointerException();
            }
        }
        else if (action == MotionEvent.ACTION_CANCEL) {
            for (Segment segment : segments) {
                segment.getClass();
            }
        }
        // Redraws after every event, whatever its action.
        invalidate();

        return super.onTouchEvent(event);
    }

    public void setListener(Listener listener) {
    }

    public static interface Listener {

    }

    public static final class Segment {

    }
}
