/*
 * Shows feature cards in a DiffUtil-driven RecyclerView list; each card is an image, a title and a
 * text given as resource ids. onCreateViewHolder inflates the card layout and binds its six
 * children by id into a PaymentItemBinding, failing at once when one is absent. onBindViewHolder
 * fills those views from the CardItem at the position and wires the close button to the
 * CardClickListener passed in. Row identity follows the CardItem instances submitted to the list.
 */
package app.cards

import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding2.PaymentItemBinding
import bindings.ViewBindings
import compat.ResourceHelper
import se.sollenia.accountinfo.ClickActionListener
import se.sollenia.ungdom.R

class CardListAdapter(listener: CardClickListener) : ListAdapter<CardListAdapter.CardItem, CardListAdapter.CardViewHolder>(CardItem.DIFF_CALLBACK) {
    /**
     * Handed to each row's close-button ClickActionListener together with that row's item.
     */
    val listener: CardClickListener = listener
    final override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = getItem(position)
        // A null item leaves the recycled holder showing whatever it was last bound to.
        if (item != null) {
            // Assumes onCreateViewHolder built the holder; any other holder type throws ClassCastException.
            val boundHolder = holder as CardViewHolder.BoundCardViewHolder
            val listener = this.listener
            val itemView = boundHolder.itemView
            // Drawables and strings are resolved from the row view's context on each bind, so they
            // follow that context's resources.
            val drawable = ResourceHelper.DrawableLoader.getDrawable(itemView.context, item.imageResId)
            val binding: PaymentItemBinding = boundHolder.binding
            (binding.image as ImageView).setImageDrawable(drawable)
            (binding.title as TextView).setText(itemView.context.getString(item.titleResId))
            (binding.text as TextView).setText(itemView.context.getString(item.textResId))
            (binding.closeButton as ImageView).setOnClickListener(ClickActionListener(listener, 12, item))
            (binding.readMoreButton as TextView).setVisibility(8)
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; the layout root must
        // be a CardView for the cast below.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_accounts_feature_card_view, parent, false)
        // Id of the first child that could not be found.
        var missingId = R.id.cardCloseBtn
        val closeButton = ViewBindings.findChildViewById(view, R.id.cardCloseBtn) as ImageView?
        if (closeButton != null) {
            missingId = R.id.cardMsgImg
            val messageImage = ViewBindings.findChildViewById(view, R.id.cardMsgImg) as ImageView?
            if (messageImage != null) {
                missingId = R.id.cardReadMoreBtn
                val readMoreButton = ViewBindings.findChildViewById(view, R.id.cardReadMoreBtn) as TextView?
                if (readMoreButton != null) {
                    missingId = R.id.cardRoot
                    val cardRoot = ViewBindings.findChildViewById(view, R.id.cardRoot) as RelativeLayout?
                    if (cardRoot != null) {
                        missingId = R.id.cardText
                        val cardText = ViewBindings.findChildViewById(view, R.id.cardText) as TextView?
                        if (cardText != null) {
                            missingId = R.id.cardTitle
                            val cardTitle = ViewBindings.findChildViewById(view, R.id.cardTitle) as TextView?
                            if (cardTitle != null) {
                                val binding = PaymentItemBinding(view as CardView, closeButton, messageImage, readMoreButton, cardRoot, cardText, cardTitle)
                                return CardViewHolder.BoundCardViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; missingId names the first absent child in lookup
        // order, so with cardMsgImg and cardTitle both absent the message names cardMsgImg.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Base holder type the adapter is declared with; onCreateViewHolder only ever returns
     * BoundCardViewHolder or throws.
     */
    abstract class CardViewHolder constructor(view: CardView) : RecyclerView.ViewHolder(view) {
        class BoundCardViewHolder(val binding: PaymentItemBinding) : CardViewHolder(binding.root as CardView) {
            companion object {
                val VIEW_TYPE: Int = 0
            }
        }
    }

    /**
     * Three resource ids: a drawable for the image and two strings for the title and the text.
     */
    class CardItem(val imageResId: Int, val titleResId: Int, val textResId: Int) {
        companion object {
            /**
             * CardItem does not override equals, so both checks compare
             * identity: only the same instance counts as the same or unchanged item.
             */
            @JvmField
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CardItem>() {
                override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem): Boolean {
                    return oldItem == newItem
                }
            }
        }
    }

    interface CardClickListener {
        fun onCardClose(item: CardItem)
    }
}
