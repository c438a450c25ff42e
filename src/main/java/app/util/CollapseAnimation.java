/*
 * Shrinks a view's layout height from startHeight to zero as the animation runs, requesting a
 * layout on each frame. On the final frame the view is hidden with GONE and its height is reset to
 * its measured content height, ready to be shown again.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class CollapseAnimation extends Animation {

	public final View collapsedView;
	public final int startHeight;

	public CollapseAnimation(LinearLayout linearLayout, int startHeight) {
		super();
		collapsedView = linearLayout;
		this.startHeight = startHeight;
	}

	@Override
	public final void applyTransformation(float interpolatedTime,
									   Transformation transformation) {
		View v = collapsedView;
		if (interpolatedTime == 1.0f) {
			v.setVisibility(View.GONE);
			// Reset the height to the measured content height
			v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			v.getLayoutParams().height = v.getMeasuredHeight();
			v.requestLayout();
		} else {
			// With startHeight 200 at time 0.25 this gives 200 - 50 = 150.
			v.getLayoutParams().height = (int) (startHeight - startHeight * interpolatedTime);
			v.requestLayout();
		}
	}

	@Override
	public final boolean willChangeBounds() {
		return true;
	}
}
