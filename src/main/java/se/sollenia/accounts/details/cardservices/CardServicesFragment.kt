/*
 * Shows a screen where the user pages through account cards and sees the command settings for the
 * card in view. In onAttach the code checks whether either BankID package is installed and builds
 * the presenter from the application component with that flag. onCreate then binds the presenter
 * to this view and the lifecycle, which is why onAttach must run first. onViewCreated reads the
 * card list from the arguments and wires up the toolbar, the card pager and the command list. The
 * presenter delivers items through showCardSettings, which can also open the command for a one-off
 * deep-link action.
 */
package se.sollenia.accounts.details.cardservices

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.collection.ArrayMap
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.BaseFragment
import cards.CardClickListener
import cards.CardCommandMapper
import cards.CardOffsetListener
import cards.CardPageChangeListener
import cards.CardSettingsDecoration
import cards.CardsPagerAdapter
import viewbinding.viewBinding
import app.mas.request.MasConfig
import app.di2.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import app.di.AppServices
import encode.CoroutineUtils
import modules.FeatureModule
import modules.RepositoryModule
import navigation.showFragment
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider
import se.sollenia.accounts.details.cardservices.CardSettingsAdapter.CardItem
import se.sollenia.accounts.details.cardservices.mvp.CardServicesProvider
import se.sollenia.accounts.details.cardservices.mvp.CardSettingsPresenter
import se.sollenia.accounts.details.cardservices.mvp.CardSettingsView
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.deeplinking.waitingactions.CardAction
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.ui.InsetProxyingAppBarLayoutBehavior
import se.sollenia.feature.accounts.databinding.FragmentCardDetailsBinding
import se.sollenia.model.mas.adapter.account.CardCommandType
import se.sollenia.ungdom.R

class CardServicesFragment : BaseFragment(R.layout.fragment_card_details), CardSettingsView {

    /**
     * Read in onResume and onPause, which only run after onViewCreated has inflated the view.
     */
    private val binding by viewBinding(FragmentCardDetailsBinding::bind)

    private val commandMap = ArrayMap<String, CardCommandType>()
    private val cardsPagerAdapter = CardsPagerAdapter()
    private lateinit var cardSettingsAdapter: CardSettingsAdapter
    /**
     * Filled in onViewCreated from ARG_CARDS, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var accountCards: ArrayList<Parcelable>
    /**
     * Assigned in onAttach and first read in onCreate, so the attach-before-create order
     * guarantees it is set.
     */
    internal lateinit var presenter: CardSettingsPresenter

    /**
     * Kept so onResume and onPause can report the current page again; it stays null until
     * onViewCreated.
     */
    private var pageChangeListener: CardPageChangeListener? = null
    /**
     * Consumed by the first showCardSettings call and then cleared, so later reloads do not reopen
     * the command.
     */
    private var pendingAction: CardAction.CardServices? = null

    override fun onResume() {
        super.onResume()
        pageChangeListener?.onPageSelected(binding.cardsPager.currentItem) // first load, once the presenter has started: the shown card's settings

        AnalyticsTracker.trackScreen("card-services", null)
    }

    override fun onPause() {
        super.onPause()

        pageChangeListener?.onPageSelected(binding.cardsPager.currentItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance always stores this key, so the exception only fires when the fragment is
        // created some other way.
        accountCards = requireArguments().getParcelableArrayList<Parcelable>(ARG_CARDS) ?: throw IllegalArgumentException(
            "CardServicesFragment require argument: $ARG_CARDS"
        )
        getAppCompatActivity()?.setSupportActionBar(binding.toolbar)
        getActionBar()?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.card_services_title)
        }
        val params = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        // The cast assumes the layout gives appBar this behavior; any other behavior throws
        // ClassCastException.
        val behavior = params.behavior as InsetProxyingAppBarLayoutBehavior
        behavior.pager = binding.cardsPager
        // The cards are set on the adapter before it is attached, so the pager's first layout
        // already has every page.
        cardsPagerAdapter.cards = accountCards
        cardsPagerAdapter.notifyDataSetChanged()
        binding.cardsPager.apply {
            adapter = cardsPagerAdapter
            // With density 2.0, pageMargin is 96 px and the side padding is 64 + 96 = 160 px on
            // each side.
            val scale = this@CardServicesFragment.resources.displayMetrics.density
            pageMargin = (48 * scale).toInt()

            val margin = (32 * scale).toInt() + pageMargin
            setPadding(margin, 0, margin, 0)
        }

        binding.appBar.addOnOffsetChangedListener(CardOffsetListener(0, binding.cardsPager))

        // The listener gets this fragment, and the same instance is reused by onResume and
        // onPause.
        pageChangeListener = CardPageChangeListener(this)
        binding.cardsPager.addOnPageChangeListener(pageChangeListener!!)

        cardSettingsAdapter = CardSettingsAdapter(requireContext()).apply {
            setup()
            setClickListener(-1, CardClickListener(this@CardServicesFragment))
        }

        binding.cardCommandsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = cardSettingsAdapter
            addItemDecoration(CardSettingsDecoration(context))
        }
    }

    override fun showLoading() {
        binding.progress.show()
    }

    override fun hideLoading() {
        binding.progress.hide()
    }

    override fun showCardSettings(items: List<CardItem>) {
        // The items must be stored before the pending action runs, because openCardCommand
        // searches these items.
        cardSettingsAdapter.items = items
        // Other CardServices subtypes do nothing. The action is cleared in every case, so it is
        // tried at most once, even when no matching command exists.
        pendingAction?.let { cardServices ->
            when (cardServices) {
                is CardAction.CardServices.InactiveCard -> openCardCommand(CardCommandType.Activate)
                is CardAction.CardServices.PurchaseSettings -> openCardCommand(CardCommandType.PurchaseTypeConfig)
                is CardAction.CardServices.WrongPin -> openCardCommand(CardCommandType.ViewPin)
                else -> {
                }
            }
            pendingAction = null
        }
    }

    internal fun openCardCommand(type: CardCommandType) {
        // Only CommandItem entries are searched, and the first one whose actionType matches wins.
        // If none matches, nothing opens.
        val command = cardSettingsAdapter.items
            .filterIsInstance<CardItem.CommandItem>()
            .firstOrNull { commandItem -> commandItem.actionType == type }

        command?.let {
            // The link is appended to urlCbs by plain string concatenation, with no separator
            // added.
            val url = MasConfig.urlConfig.urlCbs + command.link
            val actionType = CardCommandMapper.map(command.actionType)

            requireActivity().showFragment(
                fragment = CardServiceWebFragment.newInstance(url, actionType),
                titleResId = command.titleResId
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Relies on presenter having been built in onAttach; the key names the entry in
        // savedStateRegistry that holds the presenter's state.
        CoroutineUtils.bindPresenter(
            presenter = presenter,
            view = this,
            lifecycle = lifecycle,
            registry = savedStateRegistry,
            key = "com.melsanor.apputils.PRESENTER_STATE"
        )
        // With no arguments, or no stored action, pendingAction stays null and showCardSettings
        // opens nothing.
        pendingAction = arguments?.getParcelable(ARG_PENDING_ACTION)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // BankID counts as installed when either the regular or the Huawei app is present
        val bankIdContext = requireContext()
        // Only a NameNotFoundException counts as "not installed"; the second package is checked
        // only when the first is missing.
        var bankIdInstalled = try {
            bankIdContext.packageManager.getPackageInfo(
                bankIdContext.resources.getString(R.string.bankid_package_name), 0
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        if (!bankIdInstalled) {
            val huaweiContext = requireContext()
            bankIdInstalled = try {
                huaweiContext.packageManager.getPackageInfo(
                    huaweiContext.resources.getString(R.string.huawei_bankid_package_name), 0
                )
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        // Wire up the presenter's dependencies from the application component
        val appComponent = BaseApplication.getComponentFrom(context)
        // The boolean is wrapped so it can be handed to CardServicesProvider like any other
        // dependency.
        val bankIdInstalledFactory = InstanceFactory.create(bankIdInstalled)
        val featureModule = FeatureModule(appComponent)
        val repositoryModule = RepositoryModule(appComponent)
        val repositoryProvider = DoubleCheck.provider(TransactionDetailsProvider(repositoryModule, 3))
        // A new provider is built on every attach, and the object it returns is cast to
        // CardSettingsPresenter.
        presenter = DoubleCheck.provider(
            CardServicesProvider(bankIdInstalledFactory, featureModule, repositoryProvider, 0)
        ).get() as CardSettingsPresenter
        // Fails through the Dagger precondition if the component returns null from services().
        Preconditions.checkNotNullFromComponent((appComponent as AppServices).services())
    }

    companion object {
        private const val ARG_PENDING_ACTION = "args.pending-action"
        private const val ARG_CARDS = "args.cards"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList only accepts
         * ArrayList. A null pendingAction is stored as null.
         */
        fun newInstance(cards: List<Parcelable>, pendingAction: CardAction.CardServices?): CardServicesFragment =
            CardServicesFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_CARDS, ArrayList(cards))
                    putParcelable(ARG_PENDING_ACTION, pendingAction)
                }
            }
    }
}
