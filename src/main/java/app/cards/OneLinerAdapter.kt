/*
 * Lists single-line text rows, each a TextView with an optional leading icon, fed through DiffUtil
 * and reporting clicks to a OneLinerListener. onCreateViewHolder wraps the inflated TextView in an
 * IkfListener binding. onBindViewHolder sets the text and icon from the OneLinerItem and attaches
 * a click dispatcher that carries that item. DividerDecoration reads the RecyclerView's adapter
 * item count to treat the last row differently.
 */
package app.cards

import android.view.ViewGroup
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding2.IkfListener
import app.ui.click3.ClickDispatcher
import decoration.ListDividerDecoration
import se.sollenia.ungdom.R

class OneLinerAdapter(listener: OneLinerListener) : ListAdapter<OneLinerAdapter.OneLinerItem, OneLinerAdapter.TextViewHolder>(OneLinerItem.DIFF_CALLBACK) {
    val listener: OneLinerListener = listener
    final override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            // Assumes onCreateViewHolder built the holder; any other type throws ClassCastException.
            val boundHolder = holder as TextViewHolder.BoundTextViewHolder
            val listener = this.listener
            val binding: IkfListener = boundHolder.binding
            binding.label.setText(item.text)
            val iconRes: Int = item.iconRes
            val label: TextView = binding.label
            // Sets the left icon only; the 0 for each of the other three sides clears it, and an
            // iconRes of 0 leaves the row without an icon.
            label.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            // A new dispatcher is made on each bind with this row's item, so a recycled view
            // reports the item it was last bound to.
            label.setOnClickListener(ClickDispatcher(listener, 17, item))
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_oneliner, parent, false)
        // Checks for null before the row is cast; list_item_oneliner must have a TextView root.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val textView = view as TextView
        // The same TextView serves as both the root and the label.
        val binding = IkfListener(textView, textView, 0)
        return TextViewHolder.BoundTextViewHolder(binding)
    }

    /**
     * title and iconResId are overridable views of text and iconRes, but binding reads text and
     * iconRes directly, so overriding them does not change what a row shows.
     */
    open class OneLinerItem(text: String?, iconRes: Int) {
        val iconRes: Int = iconRes
        val text: String? = text
        open val title: String? get() = text
        open val iconResId: Int get() = iconRes

        companion object {
            @JvmField
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OneLinerItem>() {
                // OneLinerItem does not override equals, so unless a subclass does, both checks
                // treat only the same instance as the same, unchanged row.
                override fun areItemsTheSame(oldItem: OneLinerItem, newItem: OneLinerItem): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: OneLinerItem, newItem: OneLinerItem): Boolean {
                    return oldItem == newItem
                }
            }
        }
    }

    // Draws dividers between rows; the last row gets the end divider instead.
    class DividerDecoration(context: Context) : ListDividerDecoration(context, true) {
        final override fun showDivider(holder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean {
            // position is compared with adapter.itemCount - 1, a null adapter counting as 0; with itemCount at
            // 5, position 4 gets no divider.
            val position: Int = holder.bindingAdapterPosition
            val adapter = parent.adapter
            return position != (if (adapter != null) adapter.itemCount else 0) - 1
        }

        final override fun showLastDivider(holder: RecyclerView.ViewHolder, parent: RecyclerView, other: RecyclerView.ViewHolder): Boolean {
            val position: Int = holder.bindingAdapterPosition
            val adapter = parent.adapter
            // A holder with no adapter position reports -1, which counts as last only when the
            // adapter is null or empty.
            return position == (if (adapter != null) adapter.itemCount else 0) - 1
        }
    }

    abstract class TextViewHolder constructor(view: TextView) : RecyclerView.ViewHolder(view) {
        class BoundTextViewHolder(val binding: IkfListener) : TextViewHolder(binding.root) {
            companion object {
                val VIEW_TYPE: Int = 0
            }
        }
    }

    interface OneLinerListener {
        fun onItemClick(item: OneLinerItem)
    }
}
