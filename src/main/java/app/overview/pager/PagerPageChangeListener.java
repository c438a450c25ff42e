/*
 * Reacts to page changes of an AccountBalanceCardPart's pager. c records in the owner's pagerState
 * whether position 1 is selected. When it is and the holder's second item is an ExpensesState, c
 * also notifies the owner's expensesListener.
 */
package app.overview.pager;

import androidx.viewpager2.widget.ViewPager2;

import app.overview.FragmentHolder;

import se.sollenia.accounts.overview.adapter.AccountsSummationAdapter;

public final class PagerPageChangeListener extends ViewPager2.g_2 {
    public final FragmentHolder fragmentHolder;
    public final AccountBalanceCardPart owner;

    public PagerPageChangeListener(AccountBalanceCardPart owner, FragmentHolder fragmentHolder) {
        this.owner = owner;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void c(int position) {
        this.owner.pagerState.setSecondPageSelected(position == 1);
        // Position is tested first, so items.get(1) runs only on page 1. Any other position clears
        // the flag and skips the listener; page 1 with another item type only sets the flag.
        if (position == 1 && this.fragmentHolder.items.get(1) instanceof AccountsSummationAdapter.Item.ExpensesState) {
            this.owner.expensesListener.onExpensesPageSelected();
        }
    }
}
