/*
 * Fills a dropdown of fund options, where each row shows a check mark, a title and a gain value.
 * The ArrayAdapter base receives only the option titles, while getView reads the full Option at
 * the same position, so titles and options share indices.
 */
package se.sollenia.savings.details.holding.fund

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.SettingCardBinding
import se.sollenia.ungdom.R
import views.bindGain
import java.math.BigDecimal

internal class FundSpinnerAdapter(
    context: Context,
    private val options: List<Option>,
) : ArrayAdapter<String>(
    context,
    R.layout.fund_spinner_dropdown,
    options.map { it.title }
) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemOption = options[position]
        // A convertView, when given, is bound again and reused; otherwise a new row is inflated.
        val item = convertView?.let { SettingCardBinding.bind(it) } ?: SettingCardBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_fund_spinner_dropdown, parent, false)
        )
        val icon = item.check
        // INVISIBLE rather than GONE keeps the icon's space, so titles line up across checked and
        // unchecked rows.
        icon.visibility = if (itemOption.isChecked) View.VISIBLE else View.INVISIBLE

        val heading = item.title as TextView
        heading.text = itemOption.title

        val subheading = item.gain as TextView
        subheading.bindGain(itemOption.growth)

        return item.rootView as LinearLayout
    }

    data class Option(
        val isChecked: Boolean,
        val title: String,
        val growth: BigDecimal?,
    )
}
