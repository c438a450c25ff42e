package recommendation

import androidx.annotation.StringRes
import app.util.Formats
import se.sollenia.model.mas2.api.HoldingRecommendationAnalysis

/** The bank's recommendation on a holding as its screen shows it: the verdict, its reasoning, the date it was made and the analysis' target price. */
data class RecommendationData(
    @StringRes val labelRes: Int,
    val rationale: String,
    val disclaimerDate: String?,
    val displayModel: String?,
)

object RecommendationMapper {
    /** The analysis' target price with its currency, or none without one. */
    fun toDisplayModel(analysis: HoldingRecommendationAnalysis?): String? = analysis?.targetPrice?.let {
        listOfNotNull(Formats.getInstance().formatAmount(it), analysis.priceCurrency).joinToString(" ")
    }

    /** The recommendation's note as the server gives it. */
    fun toDisplay(note: String): String = note
}
