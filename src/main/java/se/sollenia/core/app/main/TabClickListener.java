/*
 * On click, closes the hint popup if one is open, then selects the tab at a fixed index in the
 * fragment's tab layout.
 */
package se.sollenia.core.app.main;

import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;

import se.sollenia.core.app.ui.HintView;

public final class TabClickListener implements View.OnClickListener {
    public final HintView hintView;
    public final BaseTabFragment tabFragment;
    public final int tabIndex;

    public TabClickListener(HintView hintView, BaseTabFragment baseTabFragment, int tabIndex) {
        this.hintView = hintView;
        this.tabFragment = baseTabFragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View view) {
        HintView hintView = this.hintView;
        BaseTabFragment baseTabFragment = this.tabFragment;
        int tabIndex = this.tabIndex;
        PopupWindow popupWindow = hintView.popupWindow;
        // A null popupWindow means there is no popup to dismiss.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        TabLayout tabLayout = baseTabFragment.getBinding().tabLayout;
        // getTabAt returns null for an index outside the current tab count. Passing true asks
        // selectTab to move the indicator as well.
        TabLayout.Tab tab = baseTabFragment.getBinding().tabLayout.getTabAt(tabIndex);
        tabLayout.selectTab(tab, true);
    }
}
