/*
 * Draws a translucent white rectangle outline with thicker L-shaped brackets at its four corners.
 * Sizes are converted from dp to pixels once in the constructor. onBoundsChange rebuilds the four
 * bracket paths for the new bounds, and draw reuses them, recomputing only the rectangle. The
 * outline is drawn first so the brackets paint over it.
 */
package drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import compat.ResourceHelper;
import views.ViewBindings;

import se.sollenia.ungdom.R;

public final class CornerBracketDrawable extends Drawable {

    public final RectF rect = new RectF();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Order is top-left, top-right, bottom-right, bottom-left; filled only in onBoundsChange, so
     * draw renders nothing for them until bounds are set.
     */
    public final Path[] corners = {new Path(), new Path(), new Path(), new Path()};
    public final float cornerLength;
    public final float strokeWidth;

    public CornerBracketDrawable(Context context) {
        cornerLength = ViewBindings.dpToPx(context, 6f);
        float borderStrokeWidth = ViewBindings.dpToPx(context, 1f);
        strokeWidth = ViewBindings.dpToPx(context, 2f);

        // reading the static field initializes ResourceHelper
        Object lock = ResourceHelper.lock;
        int color = ResourceHelper.Colors.getColor(context, R.color.white);

        borderPaint.setColor(color);
        // 204 of 255, keeping the outline fainter than the brackets.
        borderPaint.setAlpha(Math.round(0.8f * 255f)); // 0.8 alpha
        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        cornerPaint.setColor(color);
        cornerPaint.setStrokeWidth(strokeWidth);
        cornerPaint.setStyle(Paint.Style.STROKE);
        // Butt caps end each arm exactly cornerLength from the corner instead of extending it by
        // half the stroke.
        cornerPaint.setStrokeCap(Paint.Cap.BUTT);
    }

    @Override
    public void setAlpha(int alpha) {
        cornerPaint.setAlpha(alpha);
        // Keeps the outline's 0.8 factor under the requested alpha, e.g. 128 gives round(128/255 *
        // 0.8 * 255) = round(102.4) = 102.
        borderPaint.setAlpha(Math.round((alpha / 255f) * 0.8f * 255f));
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // Insetting by half the 2 dp stroke keeps the centered bracket strokes inside the bounds;
        // the outline uses the same rectangle.
        rect.inset(strokeWidth / 2f, strokeWidth / 2f);

        canvas.drawRect(rect, borderPaint);

        for (Path path : corners) {
            canvas.drawPath(path, cornerPaint);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        rect.set(bounds);
        // Same inset as draw, so the brackets meet the outline's corners.
        rect.inset(strokeWidth/ 2f, strokeWidth / 2f);

        Path path;

        // top-left corner
        path = corners[0];
        path.reset();
        path.moveTo(rect.left, rect.top + cornerLength);
        path.lineTo(rect.left, rect.top);
        path.lineTo(rect.left + cornerLength, rect.top);

        // top-right corner
        path = corners[1];
        path.reset();
        path.moveTo(rect.right - cornerLength, rect.top);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right, rect.top + cornerLength);

        // bottom-right corner
        path = corners[2];
        path.reset();
        path.moveTo(rect.right - cornerLength, rect.bottom);
        path.lineTo(rect.right, rect.bottom);
        path.lineTo(rect.right, rect.bottom - cornerLength);

        // bottom-left corner
        path = corners[3];
        path.reset();
        path.moveTo(rect.left, rect.bottom - cornerLength);
        path.lineTo(rect.left, rect.bottom);
        path.lineTo(rect.left + cornerLength, rect.bottom);
    }
}
