package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Paints a solid frame around innerBounds as four separate bands, leaving the inner area
 * untouched. innerBounds is expected to lie inside the drawable's bounds, or bands come out empty
 * or cover too much.
 */
public final class FrameDrawable extends Drawable {
    public final Rect innerBounds = new Rect();
    public final Paint paint = new Paint();

    public FrameDrawable(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Example: bounds 0,0,100,100 and inner 10,10,90,90 give top and bottom bands 10px tall
        // across the full width. The left and right bands are 10px wide between y=10 and y=90.
        Rect r = getBounds();

        float left  = r.left;
        float top   = r.top;
        float right = r.right;
        float inLeft  = innerBounds.left;
        float inTop   = innerBounds.top;
        float inRight = innerBounds.right;
        float inBottom = innerBounds.bottom;

        // Top band (full width, from top to inner.top)
        canvas.drawRect(left, top, right, inTop, paint);

        // Bottom band (full width, from inner.bottom to bottom)
        canvas.drawRect(left, inBottom, right, r.bottom, paint);

        // Left band (between inner.top and inner.bottom)
        canvas.drawRect(left, inTop, inLeft, inBottom, paint);

        // Right band (between inner.top and inner.bottom)
        canvas.drawRect(inRight, inTop, right, inBottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * Color filters are ignored.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
