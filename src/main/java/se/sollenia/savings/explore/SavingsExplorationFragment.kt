/*
 * Shows the savings explore feed of personalised content cards and acts as the view that
 * SavingsExplorationPresenter drives. Dependencies are injected in onAttach, the presenter is
 * restored in onCreate, and the list is wired to a lazily built adapter in onViewCreated, so these
 * lifecycle steps must run in that order. The presenter calls showLoading and then either
 * showRecommendations or showFeaturedItems, and the refresh layout's spinner is the only loading
 * indicator. The adapter belongs to the fragment and is detached from the list in onDestroyView.
 */
package se.sollenia.savings.explore

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import engineering.getEngineeringPreferences
import app.util.BaseFragment
import javax.inject.Inject
import navigation.addFragment
import app.prefs.DemoModePrefs
import presentation.restorePresenter
import se.sollenia.common.ui.adapters.decorator.CardTextInsetDecoration
import recycler.toListItems
import se.sollenia.analytics.trackers.PersonalisedContentActionsAnalytics
import se.sollenia.analytics.trackers.ScreenViewTracker
import se.sollenia.common.ui.adapters.decorator.CardSpacingMode
import se.sollenia.common.ui.extensions.copyToClipboard
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.savings.databinding.FragmentSavingsExplorationBinding
import se.sollenia.personalisedcontent.PersonalisedContentAdapter
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils
import se.sollenia.savings.di.SavingsHostApplication
import se.sollenia.savings.explore.mvp.SavingsExploreView
import se.sollenia.savings.explore.mvp.SavingsExplorationPresenter
import se.sollenia.savings.ui.SavingsWebFragment
import se.sollenia.ungdom.R
import se.sollenia.common.ui.adapters.decorator.CardSpacingDecoration
import utils.viewBinding

class SavingsExplorationFragment :
    BaseFragment(R.layout.fragment_savings_exploration),
    SavingsExploreView {

    companion object

    private val binding by viewBinding(FragmentSavingsExplorationBinding::bind)

    @Inject
    lateinit var presenter: SavingsExplorationPresenter

    @Inject
    lateinit var demoModePreferences: DemoModePrefs

    /**
     * Reports card clicks and views to analytics under the savings explore section, using the
     * card's position in the adapter's current items.
     */
    private val personalisedContentListener = object : PersonalisedContentAdapter.PersonalisedContentListener {
        override fun onCardClicked(card: PersonalisedContentListItem.PersonalisedContentItem) {
            val personalisedContentCard = card.content
            // The position is found by matching ids, so the third card sends "2". A card whose id
            // is no longer in the items sends "-1", and a null title or description is sent as an
            // empty string.
            PersonalisedContentActionsAnalytics.trackClick(
                personalisedContentCard.title.orEmpty(),
                personalisedContentCard.description.orEmpty(),
                PersonalisedContentActionsAnalytics.PromotionPageSection.SavingsExploreSegment,
                personalisedContentAdapter.items.indexOfFirst { it.id == card.id }.toString(),
            )
        }

        override fun onCardViewed(card: PersonalisedContentListItem.PersonalisedContentItem) {
            val personalisedContentCard = card.content
            val contentLink = personalisedContentCard.link
            PersonalisedContentActionsAnalytics.trackView(
                personalisedContentCard.title.orEmpty(),
                personalisedContentCard.description.orEmpty(),
                PersonalisedContentActionsAnalytics.PromotionPageSection.SavingsExploreSegment,
                personalisedContentAdapter.items.indexOfFirst { it.id == card.id }.toString(),
            )

            // Cards that PersonalisedContentUtils treats as internal have their link URL copied to
            // the clipboard. All other cards open the URL in a SavingsWebFragment that uses the
            // card title.
            if (PersonalisedContentUtils.isInternalLink(personalisedContentCard)) {
                copyToClipboard(requireContext(), contentLink.url)
            } else {
                addFragment(requireActivity(), SavingsWebFragment.newInstance(contentLink.url), personalisedContentCard.title)
            }
        }
    }

    /**
     * This is lazy because demoModePreferences is a lateinit set during injection in onAttach.
     * Building the adapter when the field is initialised would read the preference before
     * injection.
     */
    private val personalisedContentAdapter: PersonalisedContentAdapter by lazy {
        PersonalisedContentAdapter(getEngineeringPreferences(), demoModePreferences, personalisedContentListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The spacing decoration pads only the card sides, and the inset decoration shifts card
        // text by the given dimension.
        with(binding.personalisedContentList) {
            addItemDecoration(
                CardSpacingDecoration(
                    spacing = resources.getDimensionPixelSize(R.dimen.margin),
                    mode = CardSpacingMode.SIDES_ONLY,
                ),
            )
            addItemDecoration(
                CardTextInsetDecoration(
                    context = requireContext(),
                    leftInsetResId = R.dimen.personalised_content_card_text_inset,
                ),
            )
            adapter = personalisedContentAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // Disabling the layout stops the user from pulling to refresh, but isRefreshing can still
        // be set, so showLoading can use its spinner.
        binding.pullToRefreshLayout.isEnabled = false
        ScreenViewTracker.trackScreen("savings-explore-segment")
    }

    override fun showLoading() { binding.pullToRefreshLayout.isRefreshing = true }

    override fun showRecommendations(sections: List<PersonalisedContentListItem>) {
        // Any result, including an empty list after cancellation, stops the spinner before the
        // items are replaced.
        binding.pullToRefreshLayout.isRefreshing = false
        personalisedContentAdapter.items = toListItems(sections)
    }

    /**
     * Error cards go through the same path, so they also stop the spinner and replace the whole
     * list.
     */
    override fun showFeaturedItems(sections: List<PersonalisedContentListItem>) = showRecommendations(sections)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come after super.onAttach and before onCreate, where the injected
        // presenter is first used. The cast fails if the host application is not a
        // SavingsHostApplication.
        SavingsExplorationComponent.builder()
            .appComponent(BaseApplication.getComponentFrom(context))
            .savingsDependencies((requireActivity().application as SavingsHostApplication).savingsComponent())
            .build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter's saved state is stored in savedStateRegistry under this key and is tied
        // to the fragment's lifecycle.
        restorePresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onDestroyView() {
        // The adapter outlives the view because the lazy property is fragment-scoped. Clearing it
        // unhooks it from the list being destroyed before the view is rebuilt and reuses the
        // adapter.
        binding.personalisedContentList.adapter = null
        super.onDestroyView()
    }
}
