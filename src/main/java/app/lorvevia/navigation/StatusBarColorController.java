/*
 * Keeps the activity's status bar colour in step with the fragment shown in
 * R.id.fragment_container. The constructor registers the controller as a back-stack listener, and
 * every back-stack change runs applyStatusBarColor again. A fragment that implements
 * StatusBarColorProvider chooses its own colour; any other fragment gets the theme's
 * statusBarColor attribute.
 */
package app.lorvevia.navigation;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import se.sollenia.ungdom.R;

public final class StatusBarColorController implements FragmentManager.OnBackStackChangedListener {

	public final FragmentActivity activity;

	public final void applyStatusBarColor() {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
		// If the container has no fragment yet, the method returns and the bar keeps its current
		// colour.
		if (currentFragment == null) return;

		int statusBarColor;
		// The colour changes only when the fragment is neither hidden nor being removed. Otherwise it stays as it was.
		if (!currentFragment.isHidden() && !currentFragment.isRemoving()) {
			Window window = activity.getWindow();
			if (currentFragment instanceof StatusBarColorProvider) {
				// The provider gives a colour resource id, not a colour value; an ARGB int here
				// would make the lookup below throw Resources.NotFoundException.
				statusBarColor = ((StatusBarColorProvider) currentFragment).getStatusBarColor();
				// Resolve the color resource to a color value
				statusBarColor = ContextCompat.getColor(activity, statusBarColor);
			}
			else {
				TypedValue colorValue = new TypedValue();
				Resources.Theme theme = activity.getTheme();
				// Passing true follows references to the final value. If the theme lacks the
				// attribute, data keeps its initial 0, which sets a fully transparent bar.
				theme.resolveAttribute(R.attr.statusBarColor, colorValue, true);
				statusBarColor = colorValue.data;
			}
			window.setStatusBarColor(statusBarColor);
		}
	}

	public StatusBarColorController(final FragmentActivity activity) {
		this.activity = activity;
		activity.getSupportFragmentManager().addOnBackStackChangedListener(this);
	}

	@Override
	public final void onBackStackChanged() {
		applyStatusBarColor();
	}

	public interface StatusBarColorProvider {
		int getStatusBarColor();
	}
}
