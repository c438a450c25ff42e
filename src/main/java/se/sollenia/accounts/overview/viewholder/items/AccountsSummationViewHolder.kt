/*
 * Holds the overview's summation row and the view holders for its inner list: plain account rows,
 * and a row whose info button opens a popup menu. showPopupMenu builds that menu, trims it by the
 * balance preference and hands selections to SummationMenuListener, which turns the chosen item
 * into a Type for the OnActionClickListener.
 */
package se.sollenia.accounts.overview.viewholder.items

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.MenuInflater
import android.widget.ImageView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AccountItemBinding
import app.ui.binding.ListItemBinding
import app.ui.binding4.AccountsSummationBinding
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter
import se.sollenia.accounts.overview.adapter.AccountsSummationAdapter
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.ungdom.R
import views.ViewBindings

/**
 * Keeps its binding, preferences and listener as public properties for whoever binds the row.
 */
class AccountsSummationViewHolder(
    val binding: AccountsSummationBinding,
    val preferences: SebPreferences,
    itemListener: AccountsOverviewAdapter.AccountsOverviewListener
) : AccountsOverviewAdapter.BaseViewHolder(binding.root) {

    val itemListener: AccountsSummationAdapter.OnActionClickListener = itemListener

    /**
     * Common base for the inner rows; each subclass roots itself on a ConstraintLayout taken from
     * its binding.
     */
    open class SummationBaseViewHolder(itemView: ConstraintLayout) :
        RecyclerView.ViewHolder(itemView) {

        class SummationBindingViewHolder(val binding: AccountItemBinding) :
            SummationBaseViewHolder(binding.constraintLayout) {
            companion object {
                const val VIEW_TYPE = 0
            }

        }

        /**
         * The lint suppression covers MenuBuilder and MenuPopupHelper, which appcompat marks as
         * restricted API.
         */
        @SuppressLint("RestrictedApi")
        class SummationMenuViewHolder(val binding: ListItemBinding, val preferences: SebPreferences) : SummationBaseViewHolder(binding.rootLayout) {
            /** What the info button reports: the sum's explanation. */
            var type: Type = Type.ABOUT_THIS_SUM

            /**
             * Builds a new menu on every call, so a changed preference shows the next time it
             * opens; nothing is kept on the holder between calls.
             */
            fun showPopupMenu(
                view: ImageView,
                listener: AccountsSummationAdapter.OnActionClickListener,
            ) : MenuPopupHelper {
                val wrapped = MenuBuilder(binding.root.context)
                MenuInflater(binding.root.context).inflate(R.menu.menu_summation_at_account_details, wrapped)
                val menuPopupHelper = MenuPopupHelper(binding.root.context, wrapped, view, false, R.attr.listPopupWindowStyle)
                // Only one variant of the balance and available amount entries is shown
                if (preferences.isDisplayBalanceHidden() == true) {
                    wrapped.removeItem(R.id.menu_show_balance)
                    wrapped.removeItem(R.id.menu_show_available_amount_with_icon)
                } else {
                    wrapped.removeItem(R.id.menu_show_balance_with_icon)
                    wrapped.removeItem(R.id.menu_show_available_amount)
                }
                menuPopupHelper.setForceShowIcon(true)
                wrapped.setOptionalIconsVisible(true)
                menuPopupHelper.gravity = Gravity.END
                wrapped.setCallback(SummationMenuListener(listener))
                // The x offset is the anchor's width plus 14 dp from ViewBindings.dpToPx, and y is
                // 0; a 96 px anchor with 42 px from dpToPx shifts the popup 138 px.
                val width = view.width
                menuPopupHelper.show(width + ViewBindings.dpToPx(itemView.context.getResources(), 14.0f), 0)
                return menuPopupHelper
            }

            /** ClickHandler kind 1's name for [showPopupMenu]. */
            fun showMenu(view: ImageView, listener: AccountsSummationAdapter.OnActionClickListener) = showPopupMenu(view, listener)

            companion object {
                const val VIEW_TYPE = 0
            }
        }
    }

    /**
     * SummationMenuListener maps menu items to the first three values only.
     */
    enum class Type {
        ABOUT_THIS_SUM,
        SHOW_BALANCE,
        SHOW_AVAILABLE_AMOUNT,
        UPDATE_PROVIDERS
    }
}
