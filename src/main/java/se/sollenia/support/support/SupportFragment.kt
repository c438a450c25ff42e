/*
 * A customer-service screen whose content is driven by an injected SupportPresenter through the
 * SupportView callbacks. onCreate must inject the dependencies before binding the presenter to the
 * lifecycle and saved state. The presenter then pushes contact rows into one list and, when guides
 * are enabled, categories into a three-column grid. Pull-to-refresh and the error panel's retry
 * button both go through onRefresh. Each contact row is dispatched by its title resource to a
 * bottom sheet, a dialog, a store link or a navigation call.
 */
package se.sollenia.support.support

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.BaseFragment
import app.util.ErrorDialogs
import bindings.viewBinding
import com.google.android.material.snackbar.Snackbar
import app.dialog.MessageDialogFragment
import dividers.InsetDividerItemDecoration
import app.core.EnvironmentInfo
import extensions.appNavigator
import extensions.withArgument
import javax.inject.Inject
import navigation.addFragment
import navigation.showFragment
import presenters.bindPresenter
import se.sollenia.accounts.details.account.MultiDialogClickListener
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.trackAction
import se.sollenia.common.deeplinking.waitingactions.SupportAction
import se.sollenia.common.preferences.CommonPreferences
import se.sollenia.common.ui.extensions.WindowExtensions
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.authentication.loginsheet.startLoginSheet
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.alrolia.allthreads.AlroLiaThreadsFragment
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.support.databinding.FragmentSupportBinding
import se.sollenia.network.api.customerservice.Category
import se.sollenia.support.customerservice.categories.CategoriesAdapter
import se.sollenia.support.customerservice.categories.GuidesByCategoryFragment
import se.sollenia.support.customerservice.overview.GuidesOverviewFragment
import se.sollenia.support.support.mvp.SupportPresenter
import se.sollenia.support.support.mvp.SupportView
import se.sollenia.ungdom.R
import app.extensions.isFeatureEnabled
import decoration.SpacingItemDecoration
import se.sollenia.analytics.trackers.AnalyticsTracker

class SupportFragment : BaseFragment(R.layout.fragment_support), SupportView, SwipeRefreshLayout.OnRefreshListener {

  @Inject
  lateinit var presenter: SupportPresenter

  @Inject
  lateinit var preferences: SebPreferences

  @Inject
  lateinit var supportPreferences: CommonPreferences

  private val binding by viewBinding(FragmentSupportBinding::bind)
  /**
   * Holds a copy of the last list from showCategories, so a grid click, which yields only name and
   * id, can be resolved back to the full Category. It is empty until the presenter delivers
   * categories.
   */
  private val categories = arrayListOf<Category>()

  /**
   * The click tracks the analytics event before the lookup. If the id is no longer in categories,
   * the event is still recorded but no fragment is added.
   */
  private val categoriesAdapter by lazy {
    CategoriesAdapter { (categoryName, id) ->
      AnalyticsTrackers.trackEvent("SOFI_CATEGORY_SEARCH", "sofi", mapOf("category" to categoryName))
      val selectedCategory = categories.firstOrNull { it.id == id } ?: return@CategoriesAdapter
      requireActivity()
        .addFragment(GuidesByCategoryFragment().apply { withArgument("category" to selectedCategory) })
    }
  }

  private val contactItemsAdapter by lazy {
    SupportViewModel(::onContactItemClick)
  }

  /**
   * Clears every item, so this screen shows no overflow entries even though
   * setHasOptionsMenu(true) is called.
   */
  override fun onPrepareOptionsMenu(menu: Menu) {
    menu.clear()
  }

  override fun showItems(list: ArrayList<ContactItem>) {
    // Delivering rows also stops the pull-to-refresh spinner through setAdviceVisible(false).
    contactItemsAdapter.submitList(list)
    setAdviceVisible(false)
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, so coming back to this screen from the back stack is tracked again.
    trackAction("contact", null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.pullToRefreshLayout.setOnRefreshListener(this)
    val toolbar = binding.toolbar
    getAppCompatActivity()?.setSupportActionBar(toolbar)
    getActionBar()?.setDisplayHomeAsUpEnabled(true)
    // When the flag is on, the up arrow becomes a logout icon that finishes the whole activity
    // instead of navigating up.
    if (isFeatureEnabled()) {
      binding.toolbar.setNavigationIcon(R.drawable.ic_logout)
      binding.toolbar.setNavigationOnClickListener { activity?.finish() }
    }
    binding.run {
      contactCollapsingToolbar.title = getString(R.string.customer_service_title)
      contactCollapsingToolbar.setExpandedTitleTypeface(kotlinx.coroutines.internal.AppHelpers.mediumTypeface(requireContext()))
      contactCollapsingToolbar.setCollapsedTitleTypeface(kotlinx.coroutines.internal.AppHelpers.mediumTypeface(requireContext()))
      contactRecyclerView.adapter = contactItemsAdapter
      contactRecyclerView.addItemDecoration(
        InsetDividerItemDecoration(requireContext(), R.dimen.support_divider_start_inset)
      )
      // Retry reuses the same presenter call as a swipe refresh.
      supportErrorView.supportErrorRetryBtn.setOnClickListener { onRefresh() }
    }
    // Creates the environment singleton before the guides check
    EnvironmentInfo.getInstance()
    // When guides are off, the grid gets no layout manager or adapter here and only the search
    // view is hidden.
    if (BuildConfigUtil.isGuidesEnabled) {
      binding.searchView.isVisible = true
      binding.searchView.setOnClickListener {
        requireActivity().addFragment(GuidesOverviewFragment())
      }
      // Three categories per row.
      binding.categoriesRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
      binding.categoriesRecyclerView.adapter = categoriesAdapter
      val itemMargin = resources.getDimensionPixelSize(R.dimen.half_margin)
      val itemDecoration = SpacingItemDecoration(itemMargin)
      binding.categoriesRecyclerView.addItemDecoration(itemDecoration)
    } else {
      binding.searchView.isGone = true
    }
    setHasOptionsMenu(true)
  }

  override fun showLoading() {
    // Only hides the error panel; the progress bar is not made visible here.
    setErrorVisible(false, false)
  }

  override fun hideLoading() {
    binding.progressBar.isGone = true
  }

  /**
   * Hides the progress bar and the grid but leaves the error panel untouched; showEmptyState is
   * the call that reveals it.
   */
  override fun showError() {
    hideProgress()
    binding.categoriesRecyclerView.isGone = true
  }

  override fun showEmptyState() {
    hideProgress()
    setErrorVisible(show = true, showLoading = false)
  }

  override fun showRetry() {
    // The panel shows its spinner in place of the retry button while a retry runs.
    setErrorVisible(show = true, showLoading = true)
  }

  override fun showCategories(categories: List<Category>) {
    // The parameter shadows the field, so this.categories is the stored copy. Clearing before
    // adding keeps it from holding stale ids.
    this.categories.clear()
    this.categories += categories
    categoriesAdapter.submitList(
      categories.map { CategoriesAdapter.CategoryItem(it.title, it.id, it.icon.url) }
    )
    // An empty list hides the grid through showError; a non-empty one makes it visible.
    if (categories.isEmpty()) {
      showError()
    } else {
      binding.categoriesRecyclerView.isVisible = true
    }
    hideProgress()
  }

  override fun setAdviceVisible(visible: Boolean) {
    // Drives the swipe-refresh indicator, not any advice view.
    binding.pullToRefreshLayout.isRefreshing = visible
  }

  override fun onRefresh() {
    presenter.updateSupportItems(false, true)
  }

  fun hideProgress() {
    binding.progressBar.isGone = true
  }

  /**
   * With show false the whole panel is gone and showLoading is ignored. With show true,
   * showLoading true makes the spinner visible and the button invisible (it still takes space, so
   * the layout does not shift); showLoading false shows the button and hides the spinner.
   */
  fun setErrorVisible(show: Boolean, showLoading: Boolean) {
    if (show) {
      binding.supportErrorView.supportErrorView.visibility = View.VISIBLE
      binding.supportErrorView.supportRetryProgressBar.isVisible = showLoading
      binding.supportErrorView.supportErrorRetryBtn.isInvisible = showLoading
    } else {
      binding.supportErrorView.supportErrorView.isGone = true
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection has to run before bindPresenter; reading the lateinit presenter earlier would
    // throw UninitializedPropertyAccessException.
    WindowExtensions.applySystemBarColors(requireActivity().window, false)
    val component = BaseApplication.getComponentFrom(requireContext())
    // Injects the presenter and both preference stores from the app component
    DaggerSupportComponent.builder()
      .appComponent(component)
      .build()
      .inject(this)
    // The presenter's state is saved and restored in the savedStateRegistry under this key.
    presenter.bindPresenter(
      this,
      lifecycle,
      savedStateRegistry,
      "com.melsanor.apputils.PRESENTER_STATE"
    )
    val intent = arguments?.getParcelable<Intent>("pending_action")
  }

  override fun showDefaultState() {
    // If the view is null, before creation or after destruction, no snackbar is shown.
    view?.apply {
      Snackbar.make(this, resources.getText(R.string.write_new_message_sent_snackbar_text), Snackbar.LENGTH_SHORT).show()
    }
  }

  override fun onDestroyView() {
    // The lazy adapters live as long as the fragment. Detaching them before super lets the old
    // RecyclerViews unregister from them and be released.
    binding.contactRecyclerView.adapter = null
    binding.categoriesRecyclerView.adapter = null
    super.onDestroyView()
  }

  private fun onContactItemClick(item: ContactItem) {
    // Rows whose titleRes matches no branch do nothing when clicked.
    when (item.titleRes) {
      R.string.tools_contact_call_us -> {
        SupportPhoneNumberBottomSheet().show(requireActivity().supportFragmentManager, "phone-card-sheet")
      }
      R.string.tools_contact_block_card -> {
        BlockCardSheet().show(requireActivity().supportFragmentManager, "block-card-sheet")
      }
      R.string.tools_contact_your_meetings -> {
        appNavigator.supportNavigation.navigateToBookedPersonalMeetingSupport(requireActivity())
      }
      R.string.tools_contact_digital_advisory -> {
        // Only an ActionItem carries articleId; a null id skips navigation.
        val articleId = (item as ContactItem.ActionItem).articleId
        articleId?.let {
          appNavigator.supportNavigation.openSupportArticle(requireActivity(), articleId)
        }
      }
      R.string.tools_contact_new_customer -> {
        // The dialog's button presses are passed to MultiDialogClickListener together with this
        // fragment.
        MessageDialogFragment.newInstanceWithButtons(
          getString(R.string.tools_contact_new_customer_dialog_title_ung),
          getString(R.string.tools_contact_new_customer_dialog_body_ung),
          getString(R.string.tools_contact_open_map_button),
          getString(R.string.common_action_cancel),
          MultiDialogClickListener(22, this)
        ).showForActivity(getActivity(), "sign_up_dialog")
      }
      R.string.tools_contact_feedback -> {
        AnalyticsTracker.trackActionWithContext("Feedback form", "feedback form", emptyMap())
        appNavigator.supportNavigation.openSupportTopic(requireActivity(), supportPreferences.feedbackUrl)
      }
      R.string.tools_contact_rate -> {
        AnalyticsTracker.trackActionWithContext("Review", "review app", emptyMap())
        // Strips the suffixes anywhere in the package name, for example "se.x.app.debug" becomes
        // "se.x.app", so the store page of the plain id opens.
        val applicationId = requireContext().packageName.replace(".dev", "").replace(".debug", "")
        // The market URI needs a store app. Without one, ActivityNotFoundException falls through
        // to the web URL, whose own launch is not guarded.
        try {
          startActivity(
            Intent(Intent.ACTION_VIEW, "market://details?id=$applicationId".toUri())
          )
        } catch (ex: ActivityNotFoundException) {
          startActivity(
            Intent(Intent.ACTION_VIEW, "http://play.google.com/store/apps/details?id=$applicationId".toUri())
          )
        }
      }
      R.string.tools_contact_messages_title -> {
        // With the flag on, the message threads open directly through the dialog helper. Otherwise
        // the override preference is set and the login sheet is started.
        if (isFeatureEnabled()) {
          ErrorDialogs.showMessageDialogWithDefaults(requireActivity(), AlroLiaThreadsFragment(), getString(R.string.tools_contact_messages_title))
        } else {
          preferences.shouldShowAlroLiaNotificationOverride = true
          openLoginSheet()
          val activity = requireActivity()
          val bundle = Bundle()
          // SupportAction.SupportInbox goes into a Bundle under "waiting_action", and that Bundle
          // is put into the Intent under the same key.
          bundle.putParcelable("waiting_action", SupportAction.SupportInbox)
          activity.startLoginSheet(Intent().putExtra("waiting_action", bundle))
        }
      }
      R.string.tools_contact_customer_service -> {
        // Opens the guides overview with the customer-service string as its title.
        requireActivity().showFragment(GuidesOverviewFragment(), R.string.tools_contact_customer_service)
      }
    }
  }

  companion object
}
