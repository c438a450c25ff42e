/*
 * Shows the expenses screen: a chart widget with tabs, a category list, pull-to-refresh, and cards
 * for errors or stale credentials. It covers either all expenses or, when a category argument is
 * present, one category under its own toolbar. The component built in onAttach injects the
 * presenter before onCreate gives it the category and attaches it with saved state. User input
 * such as tab picks, refresh, retry and card buttons goes to the presenter. The presenter calls
 * back through the ExpensesView methods here to set tabs, chart bars and list items and to choose
 * which card is shown.
 */
package se.sollenia.accounts.expenses

import expenses.list.ExpensesAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.BaseFragment
import viewbinding.viewBinding
import decoration.SpacingItemDecoration
import expenses.ExpensesComponent
import javax.inject.Inject
import notification.PushNotification
import mvp.attachPresenter
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.accounts.expenses.mvp.ExpensesPresenter
import se.sollenia.accounts.expenses.mvp.ExpensesView
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.common.ui.layoutmanagers.LinearLayoutManagerWithoutPredictiveItemAnimations
import se.sollenia.core.app.aggregation.migrationsheet.MigrationSheetFragment
import se.sollenia.core.app.aggregation.updatesheet.UpdateProvidersSheetFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkUtils
import com.google.android.material.tabs.TabLayout
import app.ui.binding4.FragmentAccountsExpensesBinding
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.ungdom.R
import java.math.BigDecimal

class ExpensesFragment : BaseFragment(0), ExpensesView, TabLayout.OnTabSelectedListener, SwipeRefreshLayout.OnRefreshListener {
  private var selectedTabPosition = -1

  var selectedCategory: TinkCategory? = null

  private val binding by viewBinding(FragmentAccountsExpensesBinding::bind)

  /**
   * Created once per fragment, not per view, so the same adapter is reattached when the view is
   * recreated; stable IDs are enabled before any list is submitted.
   */
  val expensesAdapter: ExpensesAdapter by lazy { ExpensesAdapter(ExpensesItemListener(this)).apply { setHasStableIds(true) } }

  @Inject
  lateinit var presenter: ExpensesPresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A null category means the all-expenses view; the same value also picks title versus toolbar
    // in onViewCreated and the tracked screen in onResume.
    selectedCategory = arguments?.getParcelable("ARG_SELECTED_CATEGORY")
    // The presenter is already injected here, because onAttach runs before onCreate.
    presenter.setCategory(selectedCategory)
    attachPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Injection must happen here because onCreate reads the lateinit presenter; reading it before
    // injection throws UninitializedPropertyAccessException.
    ExpensesComponent
      .builder()
      .appComponent((BaseApplication.getComponentFrom(context)))
      .analyticsSubcomponent(BaseApplication.analyticsSubcomponentFrom(context))
      .accountsSubcomponent(BaseApplication.accountsComponentFrom(context))
      .sebAppDependencies((requireActivity().application as AccountsHostApplication).appDependencies())
      .build()
      .inject(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? =
    inflater.inflate(R.layout.fragment_accounts_expenses, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    when {
      selectedCategory == null -> displayMainTitle()
      else -> displayToolbar()
    }

    binding.widget.tabLayout.addOnTabSelectedListener(this@ExpensesFragment)

    binding
      .widget
      .apply {
        animate = false
        findViewById<View>(R.id.average_layout).setOnClickListener(
          ExpensesClickListener(this@ExpensesFragment, ExpensesClickListener.MODE_AVERAGE_DIALOG),
        )
      }

    // The item decoration receives the sum of three dimensions in pixels; for example, 16, 40 and
    // 12 px give 68 px.
    val categoryListItemHorizontalPadding = listOf(
      R.dimen.margin,
      R.dimen.expense_category_icon_size,
      R.dimen.expense_category_icon_title_spacing,
    ).sumOf(resources::getDimensionPixelSize)

    binding.categoriesList.apply {
      adapter = expensesAdapter
      // Item change animations are switched off.
      itemAnimator = null
      addItemDecoration(SpacingItemDecoration(context, categoryListItemHorizontalPadding))
      layoutManager = LinearLayoutManagerWithoutPredictiveItemAnimations(context)
    }

    binding.pullToRefreshLayout.setOnRefreshListener(this@ExpensesFragment)
  }

  private fun displayToolbar() {
    binding.expensesToolbar.visibility = View.VISIBLE
    // This non-null assertion holds because the only call site is the branch of onViewCreated
    // where selectedCategory is not null.
    val category = selectedCategory!!
    val activity = activity as AppCompatActivity
    activity.setSupportActionBar(binding.expensesToolbar)
    activity.supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
    }
    setHasOptionsMenu(true)
    activity.supportActionBar?.apply {
      title = TinkUtils.getCategoryName(context, category)
    }
  }

  private fun displayMainTitle() {
    binding.expensesToolbar.visibility = View.GONE
    binding.settingsIcon.visibility = View.VISIBLE
    binding.settingsIcon.setOnClickListener { presenter.onChangeBrandClicked() }
  }

  override fun onPause() {
    super.onPause()
    // The loading flag is cleared on pause; onRefresh and retry set it again before calling
    // loadExpenses.
    presenter.isLoading = false
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The listener is removed and the adapter detached so the dead view no longer points at this
    // fragment or its fragment-scoped adapter.
    binding.widget.tabLayout.removeOnTabSelectedListener(this)
    binding.categoriesList.adapter = null
  }

  override fun onResume() {
    super.onResume()
    // The tracked screen name depends on whether a single category is shown.
    when {
      selectedCategory == null -> {
        AnalyticsTracker.track("accounts-expenses-segment")
      }
      else -> {
        AnalyticsTracker.track("expenses-transaction-list")
      }
    }
  }

  override fun onNotification(notification: PushNotification) {}

  override fun onTabSelected(tab: TabLayout.Tab) {
    presenter.onTabSelected(tab.position)
  }

  override fun onTabUnselected(tab: TabLayout.Tab) {}
  override fun onTabReselected(tab: TabLayout.Tab?) {}

  override fun setTabs(selectedTabPosition: Int, labels: ArrayList<String>) {
    binding.widget.apply {
      // Tabs are rebuilt only when the labels differ from the current tab texts. Labels [A, B]
      // against tabs A, B leave the tabs alone, while [A, B, C] clears the tabs and recreates all
      // three.
      if (labels != (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)?.text }) {
        with(tabLayout) {
          removeAllTabs()
          for (label in labels) {
            newTab().apply {
              text = label
              render()
              // Each tab is added unselected, and the selection is applied further down.
              addTab(this, false)
            }
          }
          (0 until tabCount).map(::getTabAt).forEach {
            updateGuidelinePercent(0f, it?.view!!.findViewById<Guideline>(R.id.percent))
          }
        }
      }
      // A tab is selected only when the position changed. selectTab notifies this fragment's
      // onTabSelected, which forwards the position to the presenter.
      if (selectedTabPosition != tabLayout.selectedTabPosition) {
        tabLayout.selectTab(tabLayout.getTabAt(selectedTabPosition), true)
        // The widget's own setSelectedTab is posted so that it runs after the tab changes above
        // have been processed.
        post {
          setSelectedTab(selectedTabPosition)
        }
      }
    }
  }

  override fun updateWidgetData(
    average: BigDecimal,
    maxValue: BigDecimal,
    amounts: ArrayList<BigDecimal>,
    yearLabels: ArrayList<String>,
    navigateDown: Boolean,
  ) {
    runIfAdded {
      // doOnLayout waits until the widget has a size, and that may happen later. isAdded is
      // therefore checked again inside the callback.
      binding.widget.doOnLayout {
        if (isAdded) {
          binding.widget.apply {
            setData(average, maxValue, navigateDown)
            // The bars are indexed by amounts, so yearLabels needs at least as many entries as
            // amounts.
            amounts.forEachIndexed(action = { index, _ -> setBar(index, amounts[index], yearLabels[index]) })
          }
        }
      }
    }
  }

  override fun setAdapterItems(adapterItems: List<ExpensesAdapter.Item>) {
    expensesAdapter.submitList(adapterItems)
  }

  /**
   * The shared error card is reused with a button that opens account selection, for when every
   * account is excluded.
   */
  override fun showAllAccountsExcluded() {
    showErrorState(
      drawableRes = R.drawable.bg_rounded_12dp_white,
      messageRes = R.string.accounts_expenses_all_accounts_excluded_title,
      descriptionRes = R.string.accounts_expenses_all_accounts_excluded_message,
      actionRes = R.string.accounts_expenses_all_accounts_excluded_button,
      listener = ExpensesActionClickListener(this, ExpensesActionClickListener.MODE_ACCOUNT_SELECTION),
    )
  }

  /**
   * The card's button routes to the presenter through the update-providers mode. isLoading and the
   * label come straight from the caller.
   */
  override fun showUpdateCredentials(label: String, isLoading: Boolean) {
    binding.apply {
      updateCredentialsCard.visibility = View.VISIBLE
      updateCredentialsView.apply {
        visibility = View.VISIBLE
        title.text = getString(R.string.update_providers_sheet_title)
        buttonClickListener = ExpensesActionClickListener(
          this@ExpensesFragment,
          ExpensesActionClickListener.MODE_UPDATE_PROVIDERS,
        )
        this.isLoading = isLoading
        this.label.text = label
      }
    }
  }

  override fun hideUpdateCredentials() {
    binding.apply {
      // Only the card is hidden; the inner view stays visible, while showErrorState hides the
      // inner view instead.
      updateCredentialsCard.visibility = View.GONE
    }
  }

  override fun showError() {
    showErrorState(
      drawableRes = R.drawable.bg_inline_error_view,
      messageRes = R.string.accounts_expenses_error_title,
      descriptionRes = R.string.accounts_expenses_error_body,
      actionRes = R.string.common_action_retry,
      listener = ExpensesClickListener(this, ExpensesClickListener.MODE_RETRY),
    )
  }

  override fun hideErrorCard() {
    binding.errorCard.root.visibility = View.GONE
  }

  /**
   * The credentials view and the expenses card are hidden, then the error card is filled and
   * shown. Its background, texts and button listener differ per caller: showError retries and
   * showAllAccountsExcluded opens account selection.
   */
  private fun showErrorState(
    @DrawableRes drawableRes: Int,
    @StringRes messageRes: Int,
    @StringRes descriptionRes: Int,
    @StringRes actionRes: Int,
    listener: View.OnClickListener,
  ) {
    binding.apply {
      updateCredentialsView.visibility = View.GONE
      expensesCard.visibility = View.GONE
      errorCard.apply {
        root.visibility = View.VISIBLE
        root.background = ContextCompat.getDrawable(requireContext(), drawableRes)
        title.text = getString(messageRes)
        message.text = getString(descriptionRes)
        positiveButton.apply {
          text = getString(actionRes)
          setOnClickListener(listener)
        }
      }
    }
  }

  /**
   * Pull-to-refresh takes the same path as the retry button: raise the loading flag, then reload
   * headers only.
   */
  override fun onRefresh() {
    presenter.isLoading = true
    presenter.loadExpenses(retrieveHeadersOnly = true)
  }

  override fun showMigrationSheet(connectedProvider: ConnectedTinkProvider) {
    MigrationSheetFragment.showMigrationSheet(childFragmentManager, connectedProvider)
  }

  override fun openUpdateProviders() {
    UpdateProvidersSheetFragment().apply {
      // The sheet is shown with this fixed title and tagged with UPDATE_SHEET_DIALOG_TAG in the
      // child fragment manager.
      title = "expense-diagram-detail"
    }.show(childFragmentManager, UPDATE_SHEET_DIALOG_TAG)
  }

  override fun showHeaderLoading() {
    // The list is copied. If the first item is a header, it is replaced by one with the same
    // period and sum and its loading flag set to true. Otherwise the whole list becomes a single
    // Loading item.
    expensesAdapter.currentList.toMutableList().apply {
      val first = first()
      if (first is ExpensesAdapter.Item.ExpensesHeader) {
        set(0, ExpensesAdapter.Item.ExpensesHeader(first.tinkPeriod, first.sum, true))
        setAdapterItems(this)
      } else {
        setAdapterItems(listOf(ExpensesAdapter.Item.Loading))
      }
    }
  }

  override fun showExpensesCard() {
    binding.expensesCard.visibility = View.VISIBLE
  }

  override fun showLoading() {
    // This drives only the pull-to-refresh spinner and is separate from the header loading item.
    binding.pullToRefreshLayout.isRefreshing = true
  }

  override fun hideLoading() {
    binding.pullToRefreshLayout.isRefreshing = false
  }

  companion object {
    const val UPDATE_SHEET_DIALOG_TAG = "update-sheet"
  }
}
