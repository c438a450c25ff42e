/*
 * Text view for a date field that can animate a change of text. The old text is kept in hint and
 * drawn by hand, while the superclass draws the new text shifted. Each animator frame invalidates
 * the view so onDraw repaints both.
 */
package se.sollenia.core.app.payment.form;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DateFieldTextView extends AppCompatTextView {
	@Nullable public ValueAnimator slideAnimator;
	@Nullable public CharSequence hint;

	public DateFieldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DateFieldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * With animate, the new text slides up into place while the old one leaves above it.
	 */
	public void setText(CharSequence text, boolean animate) {
		// TextUtils.equals compares content, so setting the same text skips the animation and only
		// calls setText.
		if (animate && !android.text.TextUtils.equals(getText(), text)) {
			hint = getText();
			slideAnimator = ValueAnimator.ofFloat(0f, 1f);
			slideAnimator.addUpdateListener(animation -> invalidate());
			slideAnimator.start();
		}
		setText(text);
	}

	@Override public final void onDraw(Canvas canvas) {
		if (slideAnimator != null && slideAnimator.isRunning()) {
			CharSequence currentHint = hint != null ? hint : "";
			// Example: height 60 and animated value 0.25 give y = -15. The old text is drawn 15 px
			// up, and the new one 45 px below its place, reaching 0 at value 1.
			float y = -Math.round((float)slideAnimator.getAnimatedValue() * getHeight());
			canvas.drawText(currentHint, 0, currentHint.length(), 0, y + getBaseline(), getPaint());
			// Saving and restoring the canvas keeps the translation from moving anything drawn
			// later.
			int count = canvas.save();
			canvas.translate(0, y + getHeight());
			super.onDraw(canvas);
			canvas.restoreToCount(count);
		} else {
			super.onDraw(canvas);
		}
	}
}
