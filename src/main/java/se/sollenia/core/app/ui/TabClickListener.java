/*
 * Selects the tab whose view was clicked, by finding that view's index in the indicator's tabViews
 * list.
 */
package se.sollenia.core.app.ui;

import android.view.View;

public final class TabClickListener implements View.OnClickListener
    {

    public final int mode;

    public final TabIndicator tabIndicator;

    public TabClickListener(TabIndicator tabIndicator, int mode)
    {
        this.mode = mode;
        this.tabIndicator = tabIndicator;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
                int index = tabIndicator.tabViews.indexOf(v);
                // Selection is skipped when the clicked tab is already selected; both mode
                // branches act the same way.
                if (index != tabIndicator.selectedIndex)
                {
                    tabIndicator.setSelectedChild(index);
                }
                return;
            default:
                int index2 = tabIndicator.tabViews.indexOf(v);
                if (index2 != tabIndicator.selectedIndex)
                {
                    tabIndicator.setSelectedChild(index2);
                }
        }
    }
}
