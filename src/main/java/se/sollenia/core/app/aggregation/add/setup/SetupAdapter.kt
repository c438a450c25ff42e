package se.sollenia.core.app.aggregation.add.setup

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The options of a provider's setup, as the click dispatcher reads them: a tap on an option's row
 * hands its value to the row's listener.
 */
class SetupAdapter {
    class OptionViewHolder(itemView: View, val listener: OptionListener) : RecyclerView.ViewHolder(itemView)

    sealed class Item {
        data class Option(val value: String) : Item()
    }

    fun interface OptionListener {
        fun onOptionSelected(value: String)
    }
}
