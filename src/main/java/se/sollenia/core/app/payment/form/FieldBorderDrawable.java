/*
 * Draws one shared background and border behind a vertical stack of form field views. The
 * constructor resolves colours and converts dp stroke widths and the separator inset to pixels. On
 * each draw the bounds are filled and a top edge is drawn over the first field. Then, for every
 * field that is not GONE, side edges are drawn, a bottom edge on the last field, and between
 * neighbours either a full-width border where the enabled state changes or an inset separator
 * before a FormFieldView. Field coordinates from getTop, getLeft and the rest are used as canvas
 * coordinates without translation.
 */
package se.sollenia.core.app.payment.form;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import compat.ResourceHelper;
import se.sollenia.ungdom.R;
import views.ViewBindings;

public final class FieldBorderDrawable extends Drawable {
    public final Paint fillPaint = new Paint();
    public final Paint disabledBorderPaint = new Paint();
    public final Paint enabledBorderPaint = new Paint();
    public final Paint separatorPaint = new Paint();
    /**
     * List order is drawing order: index 0 gets the top edge and the last visible entry gets the
     * closing bottom edge.
     */
    public final List<View> fields;
    /**
     * The 16dp separator inset is applied from the canvas's x = 0 on the left and from each
     * field's right edge on the right.
     */
    public final float inset;

    public FieldBorderDrawable(final Context context, final List<View> fields) {
        super();
        this.fields = fields;
        Object lock = ResourceHelper.INSTANCE;
        this.fillPaint.setColor(ResourceHelper.ColorResolver.getColor(context, R.color.input_fields));
        // Disabled fields get a transparent colour but keep the 1dp width, so the half-stroke
        // offsets below match for both states while no disabled line shows.
        this.disabledBorderPaint.setColor(ResourceHelper.ColorResolver.getColor(context, R.color.transparent));
        this.disabledBorderPaint.setStrokeWidth(ViewBindings.dpToPx(context, 1.0F));
        this.disabledBorderPaint.setStyle(Paint.Style.STROKE);
        this.separatorPaint.setColor(ResourceHelper.ColorResolver.getColor(context, R.color.separator));
        this.separatorPaint.setStrokeWidth(ViewBindings.dpToPx(context, 0.5F));
        this.separatorPaint.setStyle(Paint.Style.STROKE);
        this.enabledBorderPaint.setColor(ResourceHelper.ColorResolver.getColor(context, R.color.payment_field_border));
        this.enabledBorderPaint.setStrokeWidth(ViewBindings.dpToPx(context, 1.0F));
        this.enabledBorderPaint.setStyle(Paint.Style.STROKE);
        this.inset = ViewBindings.dpToPx(context, 16.0F);
    }


    @Override
    public final int getOpacity() {
        // -1 is PixelFormat.OPAQUE.
        return -1;
    }

    /**
     * A no-op, so alpha changes don't reach any of the four paints.
     */
    @Override
    public final void setAlpha(final int alpha) {
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
    }

    @Override
    public final void draw(final Canvas canvas) {
        // An empty list draws nothing, not even the fill.
        if (!this.fields.isEmpty()) {
            final Rect bounds = this.getBounds();
            canvas.drawRect(bounds, this.fillPaint);
            // The top edge uses element 0 of the full list, taken before GONE fields are filtered
            // out.
            final View first = this.fields.get(0);
            Paint paint;
            if (first.isEnabled()) {
                paint = this.enabledBorderPaint;
            } else {
                paint = this.disabledBorderPaint;
            }

            // Shifting by half the stroke keeps the whole line below the field's top. For example,
            // a 3px stroke on a field whose top is 100 is drawn at y = 101.5.
            final float y = first.getTop() + paint.getStrokeWidth() / 2.0F;
            canvas.drawLine((float) first.getLeft(), y, (float) first.getRight(), y, paint);
            // Only GONE fields are left out. INVISIBLE fields still get edges and separators.
            final ArrayList<View> visibleViews = new ArrayList<>();

            for (View listView : this.fields) {
                if (listView.getVisibility() != View.GONE) {
                    visibleViews.add(listView);
                }
            }

            for (int index = 0; index < visibleViews.size(); ++index) {
                final View field = visibleViews.get(index);
                Paint borderPaint;
                if (field.isEnabled()) {
                    borderPaint = this.enabledBorderPaint;
                } else {
                    borderPaint = this.disabledBorderPaint;
                }

                // The side lines are pulled in by half a stroke so they stay inside the drawable's
                // bounds rather than being clipped at its edges.
                final float leftX = bounds.left + borderPaint.getStrokeWidth() / 2.0F;
                final float rightX = bounds.right - borderPaint.getStrokeWidth() / 2.0F;
                final float bottomY = field.getBottom() - borderPaint.getStrokeWidth() / 2.0F;
                canvas.drawLine(leftX, (float) field.getTop(), leftX, (float) field.getBottom(), borderPaint);
                canvas.drawLine(rightX, (float) field.getTop(), rightX, (float) field.getBottom(), borderPaint);
                // Only the last visible field gets a bottom edge. Between fields, what is drawn
                // depends on the next visible field.
                if (index == visibleViews.size() - 1) {
                    canvas.drawLine((float) field.getLeft(), bottomY, (float) field.getRight(), bottomY, borderPaint);
                } else if (visibleViews.get(index + 1).isEnabled() != field.isEnabled()) {
                    // Border between an enabled and a disabled field
                    float lineY = field.getBottom() - this.enabledBorderPaint.getStrokeWidth() / 2.0F;
                    // The enabled paint is used whichever side is disabled, because the disabled
                    // paint is transparent and would leave the boundary invisible.
                    canvas.drawLine((float) field.getLeft(), lineY, (float) field.getRight(), lineY, this.enabledBorderPaint);
                } else if (visibleViews.get(index + 1) instanceof FormFieldView) {
                    // This is reached only when both neighbours share the same enabled state. If
                    // the next field is not a FormFieldView, no line is drawn between them.
                    float lineY = field.getBottom() - this.separatorPaint.getStrokeWidth() / 2.0F;
                    canvas.drawLine(this.inset, lineY, field.getRight() - this.inset, lineY, this.separatorPaint);
                }
            }
        }
    }
}
