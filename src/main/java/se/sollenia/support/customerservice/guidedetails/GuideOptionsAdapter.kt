package se.sollenia.support.customerservice.guidedetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.ungdom.R

/**
 * The options of a guide, one row each: a tap hands the row's item to onOptionClicked. A loading
 * option shows a spinner, a loaded one shows its details under the name, and a disabled one takes
 * no taps. The screen sets [options] and refreshes the whole list when states change.
 */
class GuideOptionsAdapter(
    private val onOptionClicked: (OptionItem) -> Unit,
) : RecyclerView.Adapter<GuideOptionsAdapter.OptionViewHolder>() {

    enum class OptionState { NORMAL, LOADING, LOADED, DISABLED }

    /** How an option's row shows, under the names the click handler (app.ui.click2.ClickHandler) reads. */
    abstract class Option {
        var state: OptionState = OptionState.NORMAL
            private set

        fun updateState(state: OptionState) {
            this.state = state
        }
    }

    /** One option: its id and name, the details once fetched, and how its row shows. */
    data class OptionItem(val id: String, val name: String) : Option() {
        var details: String = ""

        fun setState(state: OptionState) = updateState(state)
    }

    var options: List<OptionItem> = emptyList()

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_guide_option, parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.name.text = option.name
        holder.details.text = HtmlCompat.fromHtml(option.details, HtmlCompat.FROM_HTML_MODE_COMPACT)
        OptionViewHolder.bindState(holder.binding, option.state)
        holder.itemView.setOnClickListener {
            if (option.state != OptionState.DISABLED) onOptionClicked(option)
        }
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.optionName)
        val progress: ProgressBar = itemView.findViewById(R.id.optionProgress)
        val details: TextView = itemView.findViewById(R.id.optionDetails)

        /** The row's views, as the click handler redraws them. */
        val binding: OptionViewHolder get() = this

        companion object {
            /** Shows [state] on the row: a spinner while loading, the details once loaded, no taps when disabled. */
            @JvmStatic
            fun bindState(binding: OptionViewHolder, state: OptionState) {
                binding.progress.isVisible = state == OptionState.LOADING
                binding.details.isVisible = state == OptionState.LOADED
                binding.itemView.isEnabled = state != OptionState.DISABLED
            }
        }
    }
}
