/*
 * Shows the loans exploration screen as a list of personalised content cards and reports views and
 * clicks of those cards to analytics. onAttach builds the presenter and reads the demo mode
 * preferences before onCreate hands the presenter to CoroutineUtils.instantiate, so the attach,
 * create and view-created order must hold. The presenter then drives the screen through
 * showLoading, showSections and showContent, and all three end up in the one adapter. The adapter
 * is built on first use and lives as long as the fragment, while onDestroyView detaches it from
 * the list of each destroyed view.
 */
package se.sollenia.loans.explore

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.BaseFragment
import se.sollenia.common.ui.adapters.decorator.CardTextInsetDecoration
import cards.toHolders
import com.microsoft.appcenter.analytics.Analytics
import encode.CoroutineUtils
import se.sollenia.common.ui.adapters.decorator.CardSpacingDecoration
import app.content.di.PersonalisedContentRepositoryProvider
import delegates.viewBinding
import app.extensions.getEngineeringPreferences
import navigation.navigateTo
import app.prefs.DemoModePrefs
import providers.ProviderCache
import se.sollenia.accountinfo.p27.mvp.PresenterFactory
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.PersonalisedContentActionsAnalytics
import se.sollenia.common.ui.adapters.decorator.CardSpacingMode
import se.sollenia.common.ui.extensions.openExternalUrl
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.loans.databinding.FragmentLoansExplorationBinding
import se.sollenia.loans.di.LoansHostApplication
import se.sollenia.loans.explore.mvp.LoansExplorationModel
import se.sollenia.loans.explore.mvp.LoansExplorationPresenter
import se.sollenia.loans.explore.mvp.LoansExplorationView
import se.sollenia.loans.shared.LoansWebFragment
import se.sollenia.personalisedcontent.PersonalisedContentAdapter
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils
import se.sollenia.ungdom.R

class LoansExplorationFragment :
    BaseFragment(R.layout.fragment_loans_exploration),
    LoansExplorationView {

    private val binding by viewBinding(FragmentLoansExplorationBinding::bind)

    //region Properties
    //region Dependencies
    lateinit var presenter: LoansExplorationPresenter

    //region Preferences
    lateinit var demoModePreferences: DemoModePrefs
    //endregion
    //endregion

    //region Listeners
    /**
     * Listener for personalised content adapter's internal events
     */
    val contentListener = object : PersonalisedContentAdapter.PersonalisedContentListener {
        // Reports a click with the card's title, body and position. The position is the zero-based
        // index of the first adapter item with the same id, so the third card gives "2" and an
        // item no longer in the list gives "-1".
        override fun onCardClicked(item: PersonalisedContentListItem.PersonalisedContentItem) {
            val sectionElement = item.content
            val contentCardTitle = sectionElement.title.orEmpty()
            // A card without a description is reported with an empty body instead of null.
            val contentCardBody = sectionElement.description.orEmpty()
            val sectionTitle = PersonalisedContentActionsAnalytics.PromotionPageSection.LoansExploreSegment
            val contentCardPosition =
                personalisedContentAdapter.items.indexOfFirst { it.id == item.id }.toString()

            PersonalisedContentActionsAnalytics.trackClick(
                contentCardTitle,
                contentCardBody,
                sectionTitle,
                contentCardPosition
            )
        }

        // Reports the view with the same four values a click uses, so view and click events for
        // one card can be matched by title, body, section and position.
        override fun onCardViewed(item: PersonalisedContentListItem.PersonalisedContentItem) {
            val sectionElement = item.content
            val contentCardTitle = sectionElement.title.orEmpty()
            val contentCardBody = sectionElement.description.orEmpty()
            val sectionTitle = PersonalisedContentActionsAnalytics.PromotionPageSection.LoansExploreSegment
            val contentCardPosition =
                personalisedContentAdapter.items.indexOfFirst { it.id == item.id }.toString()

            PersonalisedContentActionsAnalytics.trackView(
                contentCardTitle,
                contentCardBody,
                sectionTitle,
                contentCardPosition
            )

            val isExternal = PersonalisedContentUtils.isExternalLink(sectionElement)
            val link = sectionElement.link

            if (isExternal) {
                requireContext().openExternalUrl(link.url)
            } else {
                // Unlike the analytics body, this title is the raw description and may be null.
                requireActivity().navigateTo(
                    LoansWebFragment.newInstance(link.url),
                    title = sectionElement.description
                )
            }
        }
    }
    //endregion

    /**
     * Adapter for personalised content
     */
    private val personalisedContentAdapter: PersonalisedContentAdapter by lazy {
        // The lazy adapter is built on first access, which comes after onAttach has set
        // demoModePreferences. Reading it any earlier would fail on the uninitialised lateinit
        // field.
        val engineeringPreferences = getEngineeringPreferences()
        PersonalisedContentAdapter(
            engineeringPreferences,
            demoModePreferences,
            contentListener,
        )
    }
    //endregion

    //region Overrides

    //region IOC
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The app component supplies the presenter's context and the demo mode preferences, while
        // the host application provides the repository provider. The cast on the next line throws
        // if the activity's application is not a LoansHostApplication.
        val appSvc = BaseApplication.getComponentFrom(context)
        val app = requireActivity().application as LoansHostApplication

        // Provider id 24 supplies the exploration model
        val model = ProviderCache.provider(
            PresenterFactory(PersonalisedContentRepositoryProvider(app.repositoryProvider), 24)
        ).get() as LoansExplorationModel

        // The presenter must be assigned here because onCreate, which runs after onAttach, reads
        // the lateinit field and passes it on.
        presenter = LoansExplorationPresenter(
            model = model,
            context = appSvc.context
        )
        demoModePreferences = appSvc.demoModePreferences
    }
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both decorations are added to the list of the newly created view, so each recreated view
        // gets its own set rather than stacking them on one list.
        binding.contentList.apply {
            addItemDecoration(
                CardSpacingDecoration(
                    spacing = resources.getDimensionPixelSize(R.dimen.margin),
                    mode = CardSpacingMode.SIDES_ONLY
                )
            )
            addItemDecoration(
                CardTextInsetDecoration(requireContext(), R.dimen.personalised_content_card_text_inset)
            )
            // The same fragment-owned adapter instance is attached again on each view recreation,
            // so the items it already holds are shown at once.
            adapter = personalisedContentAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // Pull to refresh is disabled on this screen
        binding.pullToRefreshLayout.isEnabled = false

        // Analytics tracking
        val loansSegment = "loans-explore-segment"
        // The page view is sent both to App Center and to AnalyticsTracker under the same segment
        // name.
        Analytics.trackEvent("PAGEVIEW", mapOf("page" to loansSegment))
        AnalyticsTracker.trackScreen(loansSegment, "Lana", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoroutineUtils.instantiate(
            presenter,
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    override fun onDestroyView() {
        // Detaching the adapter before the view is destroyed stops the old list from keeping a
        // reference to the adapter that outlives it.
        binding.contentList.adapter = null
        super.onDestroyView()
    }

    override fun showLoading() {
        binding.pullToRefreshLayout.isRefreshing = true
    }

    override fun showSections(sections: List<PersonalisedContentListItem>) {
        // Clears the loading indicator set by showLoading. The sections are converted with
        // toHolders and replace the adapter's whole list.
        binding.pullToRefreshLayout.isRefreshing = false
        personalisedContentAdapter.items = sections.toHolders()
    }

    override fun showContent(sections: List<PersonalisedContentListItem>) {
        // Error cards and regular sections take the same path, so both end the loading state.
        showSections(sections)
    }
    //endregion
}
