package se.sollenia.common.ui.adapters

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

/**
 * The row of primary action buttons of the overview and details screens; a tap goes to [listener].
 */
class PrimaryActionsAdapter(private val listener: PrimaryActionListener) :
    ListAdapter<PrimaryActionsAdapter.Item.PrimaryAction, PrimaryActionsAdapter.Holders.PrimaryActionHolder>(Item.DIFF_CALLBACK) {

    fun interface PrimaryActionListener {
        /** [button] is the tapped button for a new payment (it anchors what opens), else null. */
        fun onActionClick(action: Item.PrimaryAction, button: Button?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holders.PrimaryActionHolder(IskTaxWarningBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: Holders.PrimaryActionHolder, position: Int) {
        val item = getItem(position)
        val button = holder.binding.button as TextView
        button.text = button.context.getString(item.titleResId)
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconResId, 0, 0, 0)
        button.setOnClickListener(ClickHandler(listener, item, holder, 3))
    }

    sealed class Item {
        data class PrimaryAction(
            val titleResId: Int,
            val iconResId: Int,
            val type: Type,
            /** What a trade action opens; null for the other actions. */
            val primaryIntent: Any?,
        ) : Item() {
            /** [primaryIntent] under the name the savings overview reads a trade's target by. */
            val id: Any? get() = primaryIntent

            enum class Type {
                NEW_PAYMENT,
                QUICK_TRANSFER,
                LIQUIDITY_DIAGRAM,
                MANAGE_CARDS,
                TRADE_FUNDS,
                TRADE_SECURITIES,
            }

            object ActionListComparator {
                /** Whether both lists hold the same kinds of action in the same order. */
                @JvmStatic
                fun haveSameActions(first: List<PrimaryAction>, second: List<PrimaryAction>) =
                    first.map { it.type } == second.map { it.type }
            }
        }

        companion object {
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PrimaryAction>() {
                override fun areItemsTheSame(oldItem: PrimaryAction, newItem: PrimaryAction) = oldItem.type == newItem.type

                override fun areContentsTheSame(oldItem: PrimaryAction, newItem: PrimaryAction) = oldItem == newItem
            }
        }
    }

    sealed class Holders(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class PrimaryActionHolder(val binding: IskTaxWarningBinding) : Holders(binding.root)
    }

    /** A gap of [spacing] pixels after every action but the last. */
    class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val last = (parent.adapter?.itemCount ?: 0) - 1
            outRect.set(0, 0, if (parent.getChildAdapterPosition(view) != last) spacing else 0, 0)
        }
    }
}
