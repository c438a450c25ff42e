/*
 * Commits a tab selection when its animator ends, by storing the target index and zeroing the
 * selection offset; cancel, repeat and start do nothing, so a cancelled animation leaves the
 * previous position in place.
 */
package se.sollenia.core.app.ui;

import android.animation.Animator;

public final class TabSelectAnimatorListener implements Animator.AnimatorListener
    {

    public final TabLayout.Tab tab;

    public final int index;

    public TabSelectAnimatorListener(TabLayout.Tab tab, int i)
    {
        this.tab = tab;
        this.index = i;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        this.tab.selectedPosition = index;
        this.tab.selectionOffset = 0f;
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
    }
}
