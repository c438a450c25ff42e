package se.sollenia.accounts.details.account

import android.animation.ArgbEvaluator
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di2.InstanceProvider
import app.extensions.getSebPreferences
import app.util.BaseFragment
import bindings.viewBinding
import fragments.putArguments
import mvp.attachPresenter
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter
import se.sollenia.accounts.details.account.adapter.cardpartadapters.InlineMessageCardPartAdapter
import se.sollenia.accounts.details.account.adapter.cardpartadapters.PlaceholderCardPartAdapter
import se.sollenia.accounts.details.account.adapter.cardpartadapters.SummationCardPartListAdapter
import se.sollenia.accounts.details.account.adapter.cardpartadapters.TextCardPartAdapter
import se.sollenia.accounts.details.account.databinding.FragmentAccountDetailsBinding
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsModelFactory
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsPresenterFactory
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsPresenterImpl
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsView
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R

/**
 * One MAS account, as the accounts overview opens it: its name and number in a collapsing app bar
 * whose header fades and whose toolbar recolours as it scrolls ([AccountDetailsOffsetListener]),
 * read anew through AccountDetailsPresenterFactory's case 0 presenter over the account's model
 * (AccountDetailsModelFactory case 0); after a rename ([AccountNameListener]) the new name shows.
 */
class AccountDetailsFragment : BaseFragment(R.layout.fragment_account_details), AccountDetailsView {
    val binding4 by viewBinding(FragmentAccountDetailsBinding::bind)

    /** What the rows hand on to this screen, the summation card's menu and about button with them. */
    interface Listener : AccountDetailsAdapter.Listener {
        fun onSummationCardAction(type: SummationCardPartListAdapter.Type)

        /** A tap on the summation card (the click dispatcher search.ScreenClickDispatcher, kind 4). */
        fun onSummationClick()
    }

    lateinit var presenter: AccountDetailsPresenterImpl

    private val argbEvaluator = ArgbEvaluator()

    private val rows = AccountDetailsAdapter(PlaceholderCardPartAdapter(), TextCardPartAdapter(), InlineMessageCardPartAdapter())
    private var upcomingItems: List<AccountDetailsAdapter.Item> = emptyList()
    private var transactionItems: List<AccountDetailsAdapter.Item> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val account = requireArguments().getParcelable<SebAccount>(ARG_ACCOUNT)!!
        val dependencies = (requireActivity().application as AccountsHostApplication).appDependencies()
        val model = AccountDetailsModelFactory(InstanceProvider.of(dependencies.getAccountsRepository()), InstanceProvider.of(account), 0)
        presenter = AccountDetailsPresenterFactory(model, InstanceProvider.of(getSebPreferences()), InstanceProvider.of(context), 0)
            .get() as AccountDetailsPresenterImpl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding4.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding4.recyclerView.adapter = rows
        binding4.appBarLayout.addOnOffsetChangedListener(AccountDetailsOffsetListener(this))
        // The overview passes showRefreshing while the account's provider is updating.
        if (requireArguments().getBoolean(ARG_SHOW_REFRESHING)) showProgress()
    }

    /** Shows [updatedAccountName] as the account's name. */
    fun updateAccountName(updatedAccountName: String) = runIfAdded {
        binding4.headerTitle.text = updatedAccountName
        binding4.toolbar.title = updatedAccountName
    }

    /**
     * The toolbar colour at the header's [fraction]: [startColor] (the text colour when null) once
     * the header has collapsed (0), the header title's colour while it shows in full (1).
     */
    fun evaluateToolbarColor(fraction: Float, startColor: Int?): Int =
        argbEvaluator.evaluate(fraction, startColor ?: requireContext().getColor(R.color.primary_content),
            binding4.headerTitle.currentTextColor) as Int

    override fun showAccount(sebAccount: SebAccount) {
        updateAccountName(sebAccount.getDisplayName())
        runIfAdded {
            binding4.headerSubtitle.text = sebAccount.formattedNumber
            binding4.toolbar.subtitle = sebAccount.formattedNumber
        }
    }

    override fun showProgress() = runIfAdded { binding4.progressBar.visibility = View.VISIBLE }

    override fun hideProgress() = runIfAdded { binding4.progressBar.visibility = View.GONE }

    /** Upcoming rows come before the transaction rows. */
    override fun showUpcomingItems(list: List<AccountDetailsAdapter.Item>) {
        upcomingItems = list
        rows.items = upcomingItems + transactionItems
    }

    override fun showTransactions(list: List<AccountDetailsAdapter.Item>) {
        transactionItems = list
        rows.items = upcomingItems + transactionItems
    }

    /** This screen has no filter row. */
    override fun showFilters(arrayList: java.util.ArrayList<*>) = Unit

    companion object Factory {
        private const val ARG_ACCOUNT = "args.account"
        private const val ARG_SHOW_REFRESHING = "args.show_refreshing"
        private const val ARG_SHOW_UPDATE_CREDENTIALS = "args.show_update_credentials"

        /** This companion, under the name Java callers read it by. */
        @JvmField
        val FACTORY: Factory = this

        fun newInstance(account: SebAccount, showRefreshing: Boolean = false, showUpdateCredentials: Boolean = false) =
            AccountDetailsFragment().putArguments(
                ARG_ACCOUNT to account, ARG_SHOW_REFRESHING to showRefreshing, ARG_SHOW_UPDATE_CREDENTIALS to showUpdateCredentials,
            )
    }
}
