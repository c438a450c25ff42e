package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import delegates.ItemDelegate
import dimensions.dpToPx
import app.ui.click3.DiffItem
import accountcards.AccountCardItem
import me.AccountItemAction
import se.sollenia.common.util.CircleImageTransform
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.ungdom.R

abstract class BaseAccountAdapter<VB : ViewBinding, T : DiffItem<T>> : ItemDelegate<VB, T>() {

    /**
     * One transform instance is shared by every image this adapter loads.
     */
    val badgeHelper = CircleImageTransform()

    fun loadAccountImage(context: Context, item: AccountItemAction, accountImage: ImageView) {
        val model = item.imageModel
        val placeholder = ContextCompat.getDrawable(context, item.iconRes)
        Glide.with(context)
            .load(model ?: placeholder)
            .placeholder(placeholder)
            .transform(badgeHelper)
            .into(accountImage)
    }

    interface AccountActionListener {
        fun onAccountSelected(account: AccountItemAction)
        fun onProviderUpdateRequested(provider: ConnectedTinkProvider)
        fun isPileAllowed(account: AccountItemAction): Boolean
        fun onPileDropped(pile: AccountItemAction.Pile)
        fun onAnimationsFinished()

        /** A tap on the card shown on a cash account's row. */
        fun onCardClicked(account: AccountItemAction)

        /** The click dispatchers' name for a tap on a card row (the row's own click selects it). */
        fun onAccountClicked(item: AccountCardItem) = onAccountSelected(item as AccountItemAction)

        /** A long press on a row, as the rows' own long-press handler: asks whether quick transfer may pile on it. */
        fun onItemLongClick(item: AccountItemAction.Item) = isPileAllowed(item as AccountItemAction)

        /** The click dispatchers' names for a row's account menu (own or external account): the menu a long press opens. */
        fun onAccountAction(item: AccountItemAction.AccountActionItem) = isPileAllowed(item as AccountItemAction)

        fun onExternalAccountAction(item: AccountItemAction.ExternalAccountActionItem) = isPileAllowed(item as AccountItemAction)
    }

    companion object {
        @JvmStatic
        fun addBadges(context: Context, layout: LinearLayout, badges: List<*>) {
            // Clears earlier badges so a rebound row does not accumulate them.
            layout.removeAllViews()
            badges.forEachIndexed { i, text ->
                val view = TextView(context)
                // Every badge must be a String. Any other element throws ClassCastException.
                view.text = text as String
                view.setTextAppearance(R.style.TextAppearance_Subheader2)
                val params: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The first badge gets a 4 dp start margin, and later ones get 8 dp.
                params.marginStart =
                    context.resources.dpToPx(if (i == 0) 4f else 8f)
                view.layoutParams = params
                layout.addView(view)
            }
        }
    }
}
