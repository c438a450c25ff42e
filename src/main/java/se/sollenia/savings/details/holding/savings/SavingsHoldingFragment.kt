/*
 * Shows the detail screen of one savings holding, which is read from the fragment arguments.
 * onViewCreated first sets up the toolbar and fills the header with the holding's title and total
 * amount. It then picks the progress amount by holding type and builds label/value rows that go to
 * a HoldingDetailsAdapter. Fund and IPS holdings get rows, and any other type gets an empty list.
 * The options menu is enabled but cleared, so this screen contributes no menu items.
 */
package se.sollenia.savings.details.holding.savings

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import a6.viewBinding
import app.core.InstrumentTitleFactory
import gg.ItemDecoration
import java.math.BigDecimal
import kotlin.text.trim
import mas.presentation.CoroutineResults
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.model.mas.adapter.account.MasSavings
import se.sollenia.model.mas.adapter.account.MasSavingsFund
import se.sollenia.model.mas.adapter.account.MasSavingsIps
import se.sollenia.model.mas.adapter.account.MasSavingsIpsSubType
import se.sollenia.model.mas.adapter.account.MasSavingsAccountFund
import extensions.withArguments
import se.sollenia.savings.details.holding.HoldingDetailsAdapter
import se.sollenia.ungdom.R
import ui.FragmentSavingsHoldingBinding
import app.util.Formats

class SavingsHoldingFragment : Fragment(R.layout.fragment_savings_holding) {

    private val binding by viewBinding(FragmentSavingsHoldingBinding::bind)

    /**
     * Read on first access, which is in onViewCreated; requireArguments throws if the fragment has
     * no arguments, and the !! throws if the key is missing, so the fragment must be built through
     * newInstance or carry ARG_SELECTED_SAVINGS.
     */
    private val selectedSavings by lazy { requireArguments().getParcelable<MasSavings>(ARG_SELECTED_SAVINGS)!! }
    /**
     * Assigned in onViewCreated before submitList, so it must not be touched before the view
     * exists.
     */
    private lateinit var adapter: HoldingDetailsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar is installed as the support action bar first, so that getActionBar below
        // returns this toolbar's action bar and the title and up button land on it.
        getAppCompatActivity()?.setSupportActionBar(binding.toolbar)
        getActionBar()?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = InstrumentTitleFactory.getInstance().getTitle(context, selectedSavings)
        }
        setHasOptionsMenu(true)
        adapter = HoldingDetailsAdapter(null)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ItemDecoration(requireContext()))

        val textFormatter = Formats.getInstance()
        binding.title.text = selectedSavings.title
        binding.amount.text = textFormatter.currencyFormatting(selectedSavings.totalAmount)

        // Binding the subject to a local val lets the branches smart-cast it, which the delegated
        // selectedSavings property does not allow.
        when (val savings = selectedSavings) {
            is MasSavingsIps ->
                if (savings.subType == MasSavingsIpsSubType.security) {
                    // Security-type IPS holdings hide both progress views; other IPS holdings show
                    // their interest rate in the progress amount view.
                    binding.fundProgressTitle.isVisible = false
                    binding.fundProgressAmount.isVisible = false
                } else {
                    val interestRate = savings.interestRate
                    CoroutineResults.showAmount(
                        binding.fundProgressAmount,
                        interestRate,
                    )
                }
            is MasSavingsFund -> {
                // Progress is only shown when an acquisition value per share is known
                val isProgressToShow = (
                    savings.masTable.acquisitionValuePerShare != null && savings.masTable.acquisitionValuePerShare.compareTo(
                        BigDecimal(
                            "0",
                        ),
                    ) != 0
                    )
                // A null progress goes to showAmount when the acquisition value per share is
                // missing or zero. compareTo is used because BigDecimal.equals also compares
                // scale: 0.00 equals 0 is false, but 0.00 compareTo 0 is 0, so a zero value at
                // either scale gives null.
                val progressValue = if (isProgressToShow) {
                    savings.masTable.progressAmount
                } else {
                    null
                }
                CoroutineResults.showAmount(
                    binding.fundProgressAmount,
                    progressValue,
                )
            }
            else -> {
                // Holdings that are neither fund nor IPS pass null as the progress amount.
                CoroutineResults.showAmount(
                    binding.fundProgressAmount,
                    null,
                )
            }
        }

        val items = when (selectedSavings) {
            is MasSavingsFund -> {
                // An explicit cast is needed because a lazy delegated property cannot be
                // smart-cast even inside the is-branch.
                val fund = selectedSavings as MasSavingsFund

                mutableListOf<HoldingDetailsAdapter.ListItem>().apply {
                    add(
                        HoldingDetailsAdapter.ListItem.Item(
                            getString(R.string.savings_details_fund_value_per_share),
                            textFormatter.currencyFormatting(fund.masTable.valuePerShare),
                        ),
                    )

                    val acquisitionTitle = getString(R.string.savings_details_fund_acquisition_value_per_share)
                    // The dash replaces the acquisition value per share when that value is null or
                    // numerically zero at any scale, the same rule that gives a null progress
                    // above.
                    val invalidDecimalDefault = "-"
                    val acquisitionValue =
                        if (fund.masTable.acquisitionValuePerShare == null || fund.masTable.acquisitionValuePerShare.compareTo(BigDecimal.ZERO) == 0) {
                            invalidDecimalDefault
                        } else {
                            textFormatter.currencyFormatting(fund.masTable.acquisitionValuePerShare, 4, 4)
                        }

                    add(
                        HoldingDetailsAdapter.ListItem.Item(
                            acquisitionTitle,
                            acquisitionValue,
                        ),
                    )

                    add(
                        HoldingDetailsAdapter.ListItem.Item(
                            getString(R.string.savings_details_fund_number_of_shares),
                            textFormatter.currencyFormatting(fund.masTable.numberOfShares),
                        ),
                    )

                    add(
                        HoldingDetailsAdapter.ListItem.Item(
                            getString(R.string.savings_details_fund_acquisition_value),
                            textFormatter.currencyFormatting(fund.masTable.acquisitionValue),
                        ),
                    )
                }
            }
            is MasSavingsIps -> {
                val ips = selectedSavings as MasSavingsIps

                mutableListOf<HoldingDetailsAdapter.ListItem>().apply {
                    // Trimming first means a padded code such as " SEK " still counts as SEK and "
                    // EUR " is appended as "EUR" after one space; a blank code leaves the value
                    // alone.
                    val valuePerShare = textFormatter.currencyFormatting(ips.masTable.valuePerShare, 4, 4)
                    val currency = ips.masTable.currency.trim()
                    // The currency is appended unless it is SEK or blank
                    add(
                        HoldingDetailsAdapter.ListItem.Item(
                            getString(R.string.savings_details_fund_value_per_share),
                            if (currency != "SEK" && currency.isNotEmpty()) "$valuePerShare $currency" else valuePerShare,
                        ),
                    )
                    // Security-type IPS holdings list only the number over nominal amount, instead
                    // of the acquisition value per share and number of shares rows.
                    if (ips.subType == MasSavingsIpsSubType.security) {
                        add(
                            HoldingDetailsAdapter.ListItem.Item(
                                getString(R.string.savings_details_fund_number_over_nominal_amount),
                                textFormatter.currencyFormatting(ips.numberOfShares()),
                            ),
                        )
                    } else {
                        val acquisitionTitle = getString(R.string.savings_details_fund_acquisition_value_per_share)
                        val invalidDecimalDefault = "-"
                        val acquisitionValue =
                            if (ips.masTable.acquisitionValuePerShare.compareTo(BigDecimal.ZERO) == 0) {
                                invalidDecimalDefault
                            } else {
                                textFormatter.currencyFormatting(ips.masTable.acquisitionValuePerShare, 4, 4)
                            }

                        add(
                            HoldingDetailsAdapter.ListItem.Item(
                                acquisitionTitle,
                                acquisitionValue,
                            ),
                        )

                        add(
                            HoldingDetailsAdapter.ListItem.Item(
                                getString(R.string.savings_details_fund_number_of_shares),
                                textFormatter.currencyFormatting(ips.numberOfShares()),
                            ),
                        )
                    }
                }
            }

            else -> emptyList()
        }

        // The finished rows are handed to the adapter, so an unsupported holding type ends up with
        // an empty list.
        adapter.submitList(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabling the options menu here makes onCreateOptionsMenu run for this fragment, where
        // the menu is emptied.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears every item already in the menu it receives, including ones added before this
        // fragment's callback, so no options items are shown on this screen.
        menu.clear()
    }

    companion object {
        /**
         * Key under which newInstance stores the holding and selectedSavings reads it back.
         */
        const val ARG_SELECTED_SAVINGS = "selectedSavings"

        /** The holding screen of [savings], a fund of the savings [account]. */
        fun newInstance(savings: MasSavings, account: MasSavingsAccountFund) =
            SavingsHoldingFragment().withArguments(ARG_SELECTED_SAVINGS to savings)
    }
}
