package vm

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import recommendation.RecommendationData
import se.sollenia.model.mas2.adapter.savings.Holding
import ui.FragmentSavingsHoldingBinding

object RecommendationBinder {
    /** Shows the recommendation (verdict, reasoning, then its date and target price where given) on the holding screen; none hides it. */
    fun bind(target: FragmentSavingsHoldingBinding, model: RecommendationData?) {
        target.recommendation.isVisible = model != null
        model ?: return
        target.recommendation.text = listOfNotNull(target.root.context.getString(model.labelRes), model.rationale.ifEmpty { null },
            model.disclaimerDate, model.displayModel).joinToString("\n")
    }
}

object FundOptionsPopup {
    /** The growth periods as a menu at [anchor] with [currentOption] checked; a pick hands its index in [fundDurations] to [onSelected]. */
    fun showPopup(activity: FragmentActivity, context: Context, anchor: View, holding: Holding, fundDurations: List<String>,
                  currentCurrency: String, currentOption: String, onSelected: (Int) -> Unit) {
        PopupMenu(context, anchor).apply {
            fundDurations.forEachIndexed { index, duration -> menu.add(0, index, index, duration).isChecked = duration == currentOption }
            menu.setGroupCheckable(0, true, true)
            setOnMenuItemClickListener { onSelected(it.itemId); true }
        }.show()
    }
}
