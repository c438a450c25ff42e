package app.listeners

import android.view.LayoutInflater
import app.ui.binding2.TabBinding
import app.util.Formats
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import se.sollenia.core.app.main.BaseTabFragment
import se.sollenia.core.app.payment.form.DatePickerDialogFragment
import se.sollenia.core.app.tools.SavingsCalculatorFragment
import se.sollenia.core.app.ui.CurrencyEditText
import se.sollenia.core.base.databinding.FragmentBaseTabBinding
import se.sollenia.ungdom.R

/**
 * Shared listener whose job is chosen by [kind]; [first] and [second] are read per kind:
 * - 14, a savings calculator's years field and its fragment: validates the typed years;
 * - 8, a payment form and its task: the date picker reads both to tell which days can be picked;
 * - without a kind, a tab screen and its binding: gives each tab its segment's title.
 */
class MultiListener(@JvmField val first: Any, @JvmField val kind: Int, @JvmField val second: Any) :
    CurrencyEditText.InputValidator, DatePickerDialogFragment.DayStateProvider, TabLayoutMediator.TabConfigurationStrategy {

    constructor(first: Any, second: Any) : this(first, TABS, second)

    /**
     * The typed text is the whole years; the months field keeps its part. A total of zero months,
     * or one that makes an amount negative, is rejected and the previous duration kept.
     */
    override fun validate(text: String): Boolean {
        val fragment = second as SavingsCalculatorFragment
        val account = fragment.account
        val previousMonths = account.durationMonths
        val months = Formats.parseAmount(text).toLong() * 12 + fragment.binding.durationMonths.value.toLong()
        account.durationMonths = months
        val accepted = months != 0L && fragment.hasNonNegativeValues(fragment.monthlyInputActive)
        if (!accepted) {
            account.durationMonths = previousMonths
        }
        return accepted
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = first as BaseTabFragment
        val binding = second as FragmentBaseTabBinding
        val tabBinding = TabBinding.bind(LayoutInflater.from(fragment.requireContext()).inflate(R.layout.tab_view, binding.businessSegmentsTabLayout, false))
        tabBinding.tabText.setText(fragment.businessSegmentItems[position].getTitleRes())
        tab.customView = tabBinding.root
    }

    private companion object {
        const val TABS = -1
    }
}
