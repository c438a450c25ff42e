/*
 * Shows one private loan in a collapsing app bar over a list whose items come from a presenter.
 * onAttach builds the presenter, and onCreate attaches it and hands it the loan from the
 * arguments; both must run before onViewCreated, which reads that loan through the lazy field.
 * onViewCreated sets up the list and toolbar and picks the toolbar colour, and only then registers
 * AppBarOffsetListener, whose evaluateColor calls need that colour. The presenter drives the
 * screen through setLoading, setAdapterItems and showItems.
 */
package se.sollenia.loans.details.privat

import android.animation.ArgbEvaluator
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.links.LoanDetailsAdapter
import decoration.SpacingItemDecoration
import delegates.viewBinding
import mvp.attach
import se.sollenia.common.ui.extensions.isInactive
import se.sollenia.common.ui.extensions.isTinted
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.loans.databinding.FragmentLoanDetailsBinding
import se.sollenia.loans.details.privat.extrapaymentlinks.LoanDetailsPresenter
import se.sollenia.loans.details.privat.extrapaymentlinks.LoanDetailsPresenterImpl
import se.sollenia.loans.details.privat.extrapaymentlinks.LoanDetailsRepository
import se.sollenia.loans.details.privat.extrapaymentlinks.LoanDetailsView
import se.sollenia.loans.di.LoansHostApplication
import se.sollenia.model.mas.adapter.account.MasLoan
import se.sollenia.model.mas.adapter.account.MasMortgageLoan
import se.sollenia.ungdom.R
import app.util.BaseFragment
import app.util.Formats

class PrivateLoanDetailsFragment : BaseFragment(R.layout.fragment_loan_details), LoanDetailsView {

    /**
     * Public so AppBarOffsetListener can reach the header and toolbar views.
     */
    val binding by viewBinding(FragmentLoanDetailsBinding::bind)

    /**
     * Null until updateToolbarColors runs; evaluateColor throws while it is null.
     */
    private var toolbarColor: Int? = null

    private val argbEvaluator = ArgbEvaluator()

    /**
     * The first read happens in onViewCreated, so onCreate must already have stored the loan on
     * the presenter.
     */
    private val loan: MasLoan by lazy { (presenter as LoanDetailsPresenterImpl).loan }

    /**
     * The same instance is added in onViewCreated and removed in onDestroyView.
     */
    private val appbarOffsetListener = AppBarOffsetListener(this)

    lateinit var presenter: LoanDetailsPresenter

    private val adapter: LoanDetailsAdapter by lazy {
        LoanDetailsAdapter(LoanDetailsListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        // Pull-to-refresh stays off; setLoading turns the layout on only while loading.
        binding.swipeRefreshLayout.isEnabled = false

        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        val spacing = recyclerView.resources.getDimensionPixelSize(R.dimen.margin)
        recyclerView.addItemDecoration(SpacingItemDecoration(spacing))
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            title = null
        }

        // Set after the support action bar's title is cleared, so it is not overwritten.
        binding.toolbar.title = loan.capitalizedType
        // Only mortgage loans have leading zeros stripped from the loan type.
        binding.toolbar.subtitle = if (loan is MasMortgageLoan) Formats.stripLeadingZeros(loan.loanType) else loan.loanType

        // With no scrims, the collapsed bar shows no colour; the fading comes only from the
        // listener's alpha changes.
        binding.collapsingToolbarLayout.statusBarScrim = null
        binding.collapsingToolbarLayout.contentScrim = null

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_loan_header_private)
        binding.headerImage.apply {
            setImageDrawable(drawable)
        }
        val headerDrawable = binding.headerImage.drawable
        // A tinted header drawable selects white toolbar text.
        updateToolbarColors(binding.headerImage.drawable.isTinted())

        binding.appBarLayout.addOnOffsetChangedListener(appbarOffsetListener)
        updateToolbarColors(headerDrawable.isTinted())
    }

    override fun setLoading(isLoading: Boolean) {
        // Skips the view updates when the fragment is no longer added.
        runIfAdded {
            binding.swipeRefreshLayout.isEnabled = isLoading
            binding.swipeRefreshLayout.isRefreshing = isLoading
        }
    }

    override fun setAdapterItems(items: List<LoanDetailsAdapter.Item>) {
        adapter.setItems(items)
    }

    override fun showItems(items: List<LoanDetailsAdapter.Item>) {
        // Items appear 500 ms later; if the view is gone, nothing is posted.
        view?.postDelayed({
            setLoading(false)
            setAdapterItems(items)
        }, 500)
    }

    /**
     * White text gets a black_30 overlay behind it; dark primary_content text gets a white_50
     * overlay.
     */
    fun updateToolbarColors(whiteText: Boolean) {
        toolbarColor = when (whiteText) {
            true -> requireContext().getColor(R.color.white)
            else -> requireContext().getColor(R.color.primary_content)
        }
        binding.toolbar.apply {
            setTitleTextColor(toolbarColor!!)
            setSubtitleTextColor(toolbarColor!!)

            toolbarColor?.also {
                overflowIcon?.setTint(it)
                navigationIcon?.setTint(it)

                binding.headerOverlay.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (whiteText) R.color.black_30 else R.color.white_50
                    )
                )
            }
        }
    }

    /**
     * Blends from alphaToEvaluate, or primary_content when it is null, at progression 0 toward
     * toolbarColor at 1. Halfway, each ARGB channel is the midpoint of the two colours. It throws
     * when toolbarColor is null or isInactive() is true.
     */
    fun evaluateColor(progression: Float, alphaToEvaluate: Int?): Int {
        toolbarColor?.let {
            val color = if (!isInactive()) {
                argbEvaluator.evaluate(
                    progression,
                    alphaToEvaluate ?: requireContext().getColor(R.color.primary_content),
                    toolbarColor
                ) as Int
            } else {
                null
            }
            if (color != null) return color
        }
        throw IllegalArgumentException("Color variable must be set")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = BaseApplication.getComponentFrom(context)
        // Requires the application to be a LoansHostApplication.
        val hostComponent = (requireActivity().application as LoansHostApplication).hostComponent()
        val loanDetailsRepository = LoanDetailsRepository(hostComponent.loansRepository())

        // Created here because onCreate uses the presenter right after.
        presenter = LoanDetailsPresenterImpl(
            loanDetailsRepository,
            appComponent.appConfiguration(),
            appComponent.preferences()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        (presenter as LoanDetailsPresenterImpl).loan = arguments?.getParcelable<MasLoan>(PARAMS_SELECTED_LOAN)
            ?: throw IllegalArgumentException("Missing arg: $PARAMS_SELECTED_LOAN")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops offset callbacks from touching views after they are destroyed.
        binding.appBarLayout.removeOnOffsetChangedListener(appbarOffsetListener)
    }

    companion object {
        /**
         * The key under which callers put the MasLoan parcelable into the arguments.
         */
        const val PARAMS_SELECTED_LOAN = "args.selected_loan"
    }
}
