/*
 * Shows primary action buttons in a RecyclerView through ListAdapter, which diffs submitted lists
 * with DIFF_CALLBACK. Each row is created from an IskTaxWarningBinding whose root must be a
 * Button. Binding sets the button text from the action's title resource and routes clicks through
 * ClickHandler with the listener given to the constructor. SpacingItemDecoration adds right-hand
 * spacing after every row but the last.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.IskTaxWarningBinding
import app.ui.click2.ClickHandler
import views.ViewBindings

class PaymentsPrimaryActionsAdapter(
        listener: OnActionClickListener) :
        ListAdapter<PaymentsPrimaryActionsAdapter.Item, PaymentsPrimaryActionsAdapter.ActionViewHolder>(Item.DIFF_CALLBACK) {

    private val listener: OnActionClickListener = listener


    interface OnActionClickListener {
        fun onActionClick(action: Item.PrimaryAction, button: Button)
    }

    override fun onBindViewHolder(viewHolder: ActionViewHolder, position: Int) {
        val holder = viewHolder
        val item = getItem(position)
        when (item) {
            is Item.PrimaryAction -> {
                val primaryHolder = holder as ActionViewHolder.PrimaryActionViewHolder
                primaryHolder.setOnClickListener(item, listener)
            }
            else -> {
            }
        }
    }

    /**
     * viewType is ignored: getItemViewType is not overridden, so every row gets the default type 0
     * and this one holder kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        return ActionViewHolder.PrimaryActionViewHolder(
                IskTaxWarningBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    sealed class Item {

        companion object {
            /**
             * Both checks use data-class equality, so a changed action counts as a removal plus an
             * insertion rather than an update.
             */
            val DIFF_CALLBACK = object: DiffUtil.ItemCallback<Item>() {
                override fun areItemsTheSame(oldItem: Item, newItem: Item): kotlin.Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: Item, newItem: Item): kotlin.Boolean {
                    return oldItem == newItem
                }
            }
        }

        data class PrimaryAction(
                 val titleResId : Int,
                 val iconResId : Int,
                 val actionType: Type) : Item(){


            enum class Type {
                NEW_PAYMENT,
                MANAGE_EINVOICE
            }
        }
    }

    class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every row but the last gets right spacing. With three items, positions 0 and 1 get
            // spacing and position 2 falls back to the default offsets. A view without an adapter
            // position yields NO_POSITION, which also gets spacing.
            val next = parent.getChildAdapterPosition(view) != (parent.adapter?.itemCount ?: 0) - 1
            if (next) {
                outRect.set(0, 0, spacing, 0)
                return
            }
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    sealed class ActionViewHolder(itemView: Button) : RecyclerView.ViewHolder(itemView) {

        class PrimaryActionViewHolder(private val binding: IskTaxWarningBinding) :
                ActionViewHolder(binding.root as Button) {

            fun setOnClickListener(item: Item.PrimaryAction, listener: OnActionClickListener) {
                val button = binding.button as TextView
                val context = itemView.context
                // Only titleResId is read here; iconResId is not used when binding.
                val text = context.getString(item.titleResId)
                button.text = text
                button.setOnClickListener(ClickHandler(listener, item, this, 2))
                ViewBindings.setVisibility(button, 0)
            }

            companion object {

                /**
                 * Matches the default view type 0 that RecyclerView reports when getItemViewType
                 * is not overridden.
                 */
                const val VIEW_TYPE = 0
            }
        }
    }
}
