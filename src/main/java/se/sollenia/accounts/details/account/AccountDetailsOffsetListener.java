/*
 * Fades the account details header and recolors its toolbar as the app bar scrolls. On each offset
 * change it computes one fraction from the scroll position and applies it as alpha to the header
 * title, container and subtitle. It then asks the fragment for toolbar text and icon colors at
 * that same fraction. Once the fragment is inactive, the listener detaches itself from the app
 * bar.
 */
package se.sollenia.accounts.details.account;

import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

import se.sollenia.common.ui.extensions.FragmentExtKt;
import se.sollenia.ungdom.R;

public final class AccountDetailsOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AccountDetailsFragment fragment;

    public AccountDetailsOffsetListener(AccountDetailsFragment accountDetailsFragment) {
        this.fragment = accountDetailsFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A null app bar gives no scroll range to work with, so nothing changes.
        if (appBarLayout == null) {
            return;
        }
        AccountDetailsFragment accountDetailsFragment = this.fragment;
        // Detaching here stops later scrolls from touching views of a fragment that is no longer
        // active.
        if (FragmentExtKt.isInactive(accountDetailsFragment)) {
            appBarLayout.removeOnOffsetChangedListener(this);
            return;
        }
        // Fraction 1.0 means fully shown. With a total scroll range of 200, offset 0 gives 1.0,
        // offset -100 gives 0.5 and offset -200 gives 0.0.
        float abs = 1.0f - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
        AccountDetailsFragment.Factory factory = AccountDetailsFragment.FACTORY;
        accountDetailsFragment.getBinding4().headerTitle.setAlpha(abs);
        accountDetailsFragment.getBinding4().headerContainer.setAlpha(abs);
        accountDetailsFragment.getBinding4().headerSubtitle.setAlpha(abs);
        // Text color is evaluated with null as the second argument and icon color with the accent
        // foreground color, both at the same fraction.
        int textColor = accountDetailsFragment.evaluateToolbarColor(abs, null);
        int iconColor = accountDetailsFragment.evaluateToolbarColor(abs, accountDetailsFragment.requireContext().getColor(R.color.icon_accent_foreground));
        accountDetailsFragment.getBinding4().toolbar.setTitleTextColor(textColor);
        accountDetailsFragment.getBinding4().toolbar.setSubtitleTextColor(textColor);
        Drawable overflowIcon = accountDetailsFragment.getBinding4().toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            // mutate() is called before tinting so the tint applies to this toolbar's icon
            // drawable instead of any state it shares with other uses of that drawable.
            Drawable mutate = overflowIcon.mutate();
            if (mutate != null) {
                mutate.setTint(iconColor);
            }
        }
        Drawable navigationIcon = accountDetailsFragment.getBinding4().toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            Drawable mutate2 = navigationIcon.mutate();
            if (mutate2 != null) {
                mutate2.setTint(iconColor);
            }
        }
    }
}
