/*
 * Fades a P27AccountDetailsFragment's header as its app bar scrolls. The listener turns the
 * vertical offset into an alpha value, applies it to the header title, balance and actions, and
 * recolors the toolbar text and icons through the fragment's blendColor. Once the fragment is
 * inactive, it detaches itself from the app bar on the next offset change.
 */
package se.sollenia.accounts.details.account.p27;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

import se.sollenia.common.ui.extensions.FragmentExtKt;
import se.sollenia.ungdom.R;

public final class AppBarAlphaListener implements AppBarLayout.OnOffsetChangedListener {
    public final P27AccountDetailsFragment fragment;

    public AppBarAlphaListener(P27AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(@Nullable AppBarLayout appBarLayout, int verticalOffset) {
        // With no app bar, neither the scroll range nor detaching is possible, so the callback
        // does nothing.
        if (appBarLayout == null) {
            return;
        }
        // Detaching stops later offset callbacks for this listener, so they no longer touch the
        // fragment's binding.
        if (FragmentExtKt.isInactive(fragment)) {
            appBarLayout.removeOnOffsetChangedListener(this);
        } else {
            // The offset runs from 0 when expanded down to minus the total scroll range when
            // collapsed, so alpha goes from 1 to 0. For example, an offset of -50 with a range of
            // 200 gives 1 - 0.25 = 0.75.
            float alpha = 1f - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());

            fragment.getBinding().headerTitle.setAlpha(alpha);
            fragment.getBinding().headerBalance.setAlpha(alpha);
            fragment.getBinding().headerActions.setAlpha(alpha);

            // The title color is blended with null, while the icon color is blended with the
            // accent foreground color, both at the same alpha.
            int titleColor = fragment.blendColor(alpha, null);
            int iconColor = fragment.blendColor(alpha, fragment.requireContext().getColor(R.color.icon_accent_foreground));

            fragment.getBinding().toolbar.setTitleTextColor(titleColor);
            fragment.getBinding().toolbar.setSubtitleTextColor(titleColor);

            Drawable overflowIcon = fragment.getBinding().toolbar.getOverflowIcon();
            if (overflowIcon != null) {
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // users of the same drawable resource.
                Drawable mutated = overflowIcon.mutate();
                if (mutated != null) {
                    mutated.setTint(iconColor);
                }
            }

            // The navigation icon gets the same tint as the overflow icon, so both toolbar icons
            // stay the same color while scrolling.
            Drawable navigationIcon = fragment.getBinding().toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                Drawable mutated = navigationIcon.mutate();
                if (mutated != null) {
                    mutated.setTint(iconColor);
                }
            }
        }
    }
}
