package se.sollenia.accounts.overview.adapter

/**
 * The summation row's popup menu (SummationMenuViewHolder.showPopupMenu). ClickHandler kind 1 casts
 * the menu's listener to [OnActionClickListener], the summation adapter's listener under this name.
 */
class AccountsSummationMenu {
    interface OnActionClickListener : AccountsSummationAdapter.OnActionClickListener
}
