package pension

import se.sollenia.model.mas.adapter.account.MasPensionInsuranceType
import se.sollenia.ungdom.R

/** The texts of a pension fund's investment profile, as the savings details card shows it. */
object PensionFundTexts {

    /** The profile's name as a string resource; 0 for OTHER, which has none. */
    fun valueTextRes(type: MasPensionInsuranceType): Int = when (type) {
        MasPensionInsuranceType.ACTIVE_30 -> R.string.pension_fund_type_active_30
        MasPensionInsuranceType.ACTIVE_50 -> R.string.pension_fund_type_active_50
        MasPensionInsuranceType.ACTIVE_70 -> R.string.pension_fund_type_active_70
        MasPensionInsuranceType.ACTIVE_100 -> R.string.pension_fund_type_active_100
        MasPensionInsuranceType.ACTIVE_100_GLOBAL -> R.string.pension_fund_type_active_100_global
        MasPensionInsuranceType.CAUTIOUS -> R.string.pension_fund_type_cautious
        MasPensionInsuranceType.OPPORTUNITY -> R.string.pension_fund_type_opportunity
        MasPensionInsuranceType.BALANCED -> R.string.pension_fund_type_balanced
        MasPensionInsuranceType.GROWTH -> R.string.pension_fund_type_growth
        MasPensionInsuranceType.GLOBAL -> R.string.pension_fund_type_global
        MasPensionInsuranceType.OTHER -> 0
    }

    /** The value text of the portfolio row: the profile's name (0: none). */
    fun valueText(type: MasPensionInsuranceType): Int = valueTextRes(type)
}
