/*
 * Shows a bottom sheet that lists connected providers, lets the user tick the ones to update, and
 * runs that update through a presenter. onAttach builds the presenter and the adapter from the
 * application components, and onCreate attaches this fragment as the presenter's view, so the two
 * must run in that order. onViewCreated wires up the list, the update button and the sheet's slide
 * callbacks. The presenter then calls back through the ProvidersUpdateViewState methods. Tick
 * state is kept in BaseApplication account extras, and progress is kept in the checkedIds and
 * scheduledIds of the adapter's ProviderListSource, which showProviders reads and changes.
 */
package se.sollenia.core.app.aggregation.updatesheet

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import adapter.ItemClickListener
import viewbinding.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.DemoMode
import dialogs.ErrorDialog
import dialogs.show
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.accountformat.FeatureController
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import mvp.attachView
import se.sollenia.common.ui.extensions.canScrollUp
import se.sollenia.common.ui.extensions.dpToPx
import se.sollenia.common.ui.extensions.isRecentlyUpdated
import se.sollenia.common.ui.extensions.isUpdatedAfter
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsActivity
import se.sollenia.core.app.aggregation.migrationsheet.MigrationSheetFragment
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView
import se.sollenia.core.app.aggregation.update.ProvidersUpdateViewState
import se.sollenia.core.app.aggregation.update.UpdateProvidersPresenterImpl
import se.sollenia.core.app.aggregation.updatesheet.UpdateProvidersAdapter.Item
import se.sollenia.core.app.aggregation.updatesheet.UpdateProvidersAdapter.ProviderListSource
import se.sollenia.core.app.aggregation.util.startActivityOrShowError
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkTimestampCache
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.base.databinding.FragmentUpdateProvidersSheetBinding
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.ungdom.R
import usecase.GetSessionUseCase

class UpdateProvidersSheetFragment :
    BottomSheetDialogFragment(),
    ProvidersUpdateViewState {

    /**
     * Flips the tapped bank row's isSelected in the application-wide account extras, saves them,
     * and has the source rebuild its rows through the adapter's list callback; taps on other item
     * kinds are ignored.
     */
    class ProviderToggleListener(
        private val adapter: UpdateProvidersAdapter,
        private val fragment: UpdateProvidersSheetFragment
    ) : ItemClickListener<RecyclerView.ViewHolder> {
        override fun onClick(holder: RecyclerView.ViewHolder) {
            val item: Item?
            val source = adapter.source as ProviderListSource
            item = source.itemAt(holder.bindingAdapterPosition)
            if (item is Item.BankItem) {
                val provider = item.provider
                val providersAdapter = fragment.providersAdapter
                val credential = provider.credential
                // The stored value is negated, so true becomes false and false becomes true; with
                // no extra stored, the safe call on the next line skips the assignment and nothing
                // changes.
                val selected = BaseApplication.getAccountExtra(credential.id)?.isSelected != true
                BaseApplication.getAccountExtra(credential.id)?.isSelected = selected
                // Every toggle persists all extras at once.
                BaseApplication.saveAccountExtras()
                providersAdapter.source.update(providersAdapter.listCallback, false)
            }
        }
    }

    private val binding by viewBinding(FragmentUpdateProvidersSheetBinding::bind)

    /**
     * These three fields stay null until the dialog's show listener fills them, and
     * canScrollAndPosition returns early until then.
     */
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    var bottomSheetFrame: FrameLayout? = null
    var coordinatorLayout: CoordinatorLayout? = null
    /**
     * Last slide offset reported by BottomSheetBehavior; the button is only moved while this is at
     * least 0.
     */
    @JvmField
    var sheetOffset = 0f
    var title: String = ""
    lateinit var presenter: ProvidersUpdateView
    lateinit var providersAdapter: UpdateProvidersAdapter

    lateinit var preferences: SebPreferences
    lateinit var featureController: FeatureController
    lateinit var getSession: GetSessionUseCase
    /**
     * Each assignment goes through TitleElevationProperty, which animates the title's z.
     */
    private var showTitleElevation by TitleElevationProperty(fragment = this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter gets its own preferences, feature controller and GetSessionUseCase,
        // separate from the fields set below.
        val appComponent = BaseApplication.getComponentFrom(context)
        val tinkComponent = BaseApplication.tinkComponent(context)
        presenter = UpdateProvidersPresenterImpl(
            UpdateProvidersSheetModelImpl(
                tinkComponent.updateTinkCredentialsUseCase(),
                tinkComponent.getPendingMigrationsUseCase(),
                tinkComponent.getConnectedProvidersUseCase(),
                tinkComponent.getTinkCredentialLaunchManager(),
                tinkComponent.migrateConnectedProvider(),
                TinkTimestampCache(),
                Dispatchers.IO
            ),
            appComponent.featureController(),
            appComponent.sebPreferences(),
            GetSessionUseCase(appComponent.sessionRepository())
        )
        this.preferences = appComponent.sebPreferences()
        this.featureController = appComponent.featureController()
        this.getSession = GetSessionUseCase(appComponent.sessionRepository())
        // The session start falls back to 0L when there is no session.
        providersAdapter = UpdateProvidersAdapter(
            context,
            getSession()?.sessionStart ?: 0L
        )
        providersAdapter.checkedChangeListener =
            FragmentCheckedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered under the "update-sheet" key with the lifecycle and saved-state registry;
        // presenter must already be set by onAttach.
        presenter.attachView(this, lifecycle, savedStateRegistry, "update-sheet")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_update_providers_sheet, group, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        val scrollListener: RecyclerView.OnScrollListener =
            object : RecyclerView.OnScrollListener() {
                // Each scroll recomputes whether the list can scroll up, so the title is raised
                // only while content is hidden under it.
                override fun onScrolled(r: RecyclerView, dx: Int, dy: Int) {
                    showTitleElevation = binding.credentialsList.canScrollUp()
                }
            }
        val list = binding.credentialsList.apply {
            addOnScrollListener(scrollListener)
        }
        binding.updateButton.apply {
            // Stays hidden until showProviders first delivers data.
            isVisible = false
        }
        list.setHasFixedSize(true)
        list.layoutManager = LinearLayoutManager(list.context)
        providersAdapter.setOnItemClickListener(
            RecyclerView.NO_ID.toInt(),
            ProviderToggleListener(providersAdapter, this)
        )
        list.adapter = providersAdapter
        val animator = list.itemAnimator
        // With change animations off, a row rebound after a toggle is redrawn in place without a
        // cross-fade.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        // Starts the update, then recomputes whether the button may stay enabled.
        binding.updateButton.setOnClickListener {
            updateProviders()
            updateButtonState()
        }
        // The sheet frame exists only once the dialog is shown; if Material's design_bottom_sheet
        // view is not found, nothing below is wired.
        dialog?.setOnShowListener { shownDialog ->
            val frame = (shownDialog as Dialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            bottomSheetFrame = frame
            // If the parent is not a CoordinatorLayout this is null, and canScrollAndPosition does
            // nothing.
            coordinatorLayout = frame.parent as? CoordinatorLayout
            val behavior = BottomSheetBehavior.from(frame)
            bottomSheetBehavior = behavior
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    sheetOffset = slideOffset
                    canScrollAndPosition()
                }
            })
            // Opens fully expanded instead of at peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Moves the update button vertically by container bottom minus top inset minus sheet bottom.
     * For example, 2000 - 80 - 1900 gives 20, which shifts the button 20 px down. Returns early
     * without a coordinator, frame or window insets, while the button is inside a layout pass, or
     * while the offset is negative.
     */
    fun canScrollAndPosition() {
        val containerView = coordinatorLayout
        if (containerView == null) {
            return
        }
        val frame = bottomSheetFrame ?: return
        val insets = containerView.rootWindowInsets
        if (insets == null) {
            return
        }
        val binding = binding
        val updateButton = binding.updateButton
        if (!updateButton.isInLayout && sheetOffset >= 0.0f) {
            val marginBottom = insets.systemWindowInsetTop
            val top = containerView.getBottom() - marginBottom - frame.bottom
            updateButton.setTranslationY(top.toFloat())
            updateButton.requestLayout()
        }
    }

    /**
     * Filters the presenter's providers, advances each ticked provider through the scheduled and
     * finished stages, then shows the list and the update button.
     */
    override fun showProviders(providers: List<ConnectedTinkProvider>) {
        // A copy, so removals do not disturb the loop over providers.
        val list = providers.toMutableList()
        for (provider in providers) {
            val sessionStart = getSession()?.sessionStart ?: 0L

            // For example, a provider updated after the session start is not scheduled, and it is
            // dropped from the list unless it is in checkedIds or scheduledIds.
            val scheduledForUpdate =
                !provider.isUpdatedAfter(sessionStart) &&
                    !provider.isRecentlyUpdated(featureController, BaseApplication.serverInstant())
            val credential = provider.credential
            // Providers that cannot be updated are only listed while they are part of the current update.
            if (!scheduledForUpdate &&
                !(providersAdapter.source as ProviderListSource).checkedIds.contains(credential.id) &&
                !(providersAdapter.source as ProviderListSource).scheduledIds.contains(credential.id)
            ) {
                list.remove(provider)
            }
            if ((providersAdapter.source as ProviderListSource).checkedIds.contains(credential.id)) {
                // A ticked provider is unticked only once it is complete and was seen incomplete
                // before (scheduled); one already complete on first sight stays ticked.
                if (provider.isComplete() &&
                    (providersAdapter.source as ProviderListSource).scheduledIds.contains(credential.id)
                ) {
                    (providersAdapter.source as ProviderListSource).checkedIds
                        .remove(credential.id)
                    // When the last ticked provider finishes, the sheet closes after 500 ms, or at
                    // once if there is no view, ignoring the exceptions dismiss throws on a
                    // detached fragment.
                    if ((providersAdapter.source as ProviderListSource).checkedIds.isEmpty()) {
                        val view = view
                        if (view != null) {
                            view.postDelayed({
                                dismiss()
                            }, 500)
                        } else {
                            try {
                                dismiss()
                            } catch (_: NullPointerException) {
                            } catch (_: IllegalStateException) {
                            }
                        }
                    }
                }
                // The first report of an unfinished ticked provider marks it scheduled, which is
                // what allows the removal above on a later call.
                if (!provider.isComplete()) {
                    (providersAdapter.source as ProviderListSource).scheduledIds.add(credential.id)
                }
            }
        }
        binding.updateSheetLoading.isVisible = false
        // Items are read before the new providers are assigned, so the 200 ms bounds animation
        // runs only when the sheet goes from empty to filled.
        if ((providersAdapter.source as ProviderListSource).items.isEmpty()) {
            val dialog = dialog
            if (dialog != null) {
                val group = dialog.findViewById<ViewGroup>(R.id.design_bottom_sheet)
                val transition = ChangeBounds()
                transition.setDuration(200)
                transition.setInterpolator(FastOutSlowInInterpolator())
                if (group != null) {
                    TransitionManager.beginDelayedTransition(group, transition)
                }
            }
        }
        (providersAdapter.source as ProviderListSource).providers = list
        // The source is updated only after providers is replaced, so the rebuilt rows reflect the
        // filtered list.
        providersAdapter.source.update(providersAdapter.listCallback, true)
        binding.updateSheetBanksContent.isVisible = true
        binding.updateButton.isVisible = true
        // Waits 300 ms so the list has laid out before the button is placed.
        binding.credentialsList.postDelayed({
            canScrollAndPosition()
        }, 300)
        updateButtonState()
    }

    /**
     * Opens one SelectAccountsActivity for each updated provider that was ticked and that the
     * presenter says needs account selection.
     */
    override fun showUpdatedProviders(providers: List<ConnectedTinkProvider>) {
        for (provider in providers) {
            if ((providersAdapter.source as ProviderListSource).checkedIds.contains(provider.credential.id) &&
                presenter.requiresAccountSelection(provider.credential)
            ) {
                startActivity(
                    SelectAccountsActivity.createIntent(
                        requireContext(),
                        provider.credential,
                        true
                    ),
                    null
                )
            }
        }
    }

    override fun showUpdateCredentials(provider: ConnectedTinkProvider) {
        MigrationSheetFragment.show(childFragmentManager, provider)
    }

    /** The ticked providers are updated (the sheet's update kind, androidx.activity.ActionDispatcher 19, built by nothing). */
    fun updateProviders() = with(providersAdapter.source as ProviderListSource) {
        // The ticked rows (their extras' selection) become this update's checked providers.
        providers.orEmpty().filter { BaseApplication.getAccountExtra(it.credential.id)?.isManaged() == true }.mapTo(checkedIds) { it.credential.id }
        // Ids are added to the existing checkedIds rather than replacing them, and only providers
        // whose extra reports isManaged() are added; the presenter then receives just the
        // providers whose ids are in checkedIds, with the "update-sheet" key.
        presenter.showProviderDetails("update-sheet", providers.orEmpty().filter { it.credential.id in checkedIds }, false)
    }

    /** Pins the update button to the sheet's visible bottom edge, under the name the posted sheet action uses. */
    fun updateButtonPosition() = canScrollAndPosition()

    /** Once the sheet is shown (SheetShowListener kind 0, built by nothing: onViewCreated sets its own): the title's elevation follows the list and the button is pinned. */
    fun setupRecyclerView() {
        // Syncs the title elevation with the list's current scroll position.
        showTitleElevation = binding.credentialsList.canScrollUp()
        canScrollAndPosition()
    }

    /** The state refresh of UpdateProvidersSheetAction (built by nothing): the update button's state. */
    fun refreshState() = updateButtonState()

    /** A sheet swiped away (UpdateProvidersSheetCallback, set by SheetShowListener kind 0) closes the fragment. */
    fun onSheetHidden() = dismiss()

    /**
     * Enabled only when at least one row is active and nothing is pending, so with an activeCount
     * of 2 and a pending update the button stays disabled.
     */
    fun updateButtonState() {
        val binding = binding
        binding.updateButton.isEnabled =
            (providersAdapter.source as ProviderListSource).activeCount > 0 &&
                !(providersAdapter.source as ProviderListSource).hasPendingUpdates()
    }

    /**
     * afterChange runs after every assignment but only animates on a real change, moving z over
     * 100 ms to 4 dp or back to 0, or to 0 when the fragment has no context.
     */
    private class TitleElevationProperty(
        initialValue: Boolean = false,
        private val fragment: UpdateProvidersSheetFragment
    ) : ObservableProperty<Boolean>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (oldValue != newValue) {
                val context = fragment.context
                fragment.binding.updateSheetTitle.animate().setDuration(100).z(
                    when {
                        context == null -> 0f
                        newValue -> context.resources.dpToPx(4f)
                        else -> context.resources.dpToPx(0f)
                    }
                )
            }
        }
    }

    /**
     * Errors from the presenter are ignored here.
     */
    override fun showError(e: Exception) = Unit

    /**
     * requireContext throws if the fragment is detached when the presenter reports completion.
     */
    override fun showUpdateComplete() {
        DemoMode.showUpdateComplete(requireContext())
    }

    /**
     * Answers the loading call by showing an ErrorDialog built from the digipass-not-allowed
     * strings, tagged aggregation_disabled_dialog.
     */
    override fun showLoading() {
        val activity = requireActivity()
        ErrorDialog.newInstance(
            activity.getString(R.string.error_aggregation_with_digipass_not_allowed_title),
            activity.getString(R.string.error_aggregation_with_digipass_not_allowed),
            null
        ).show(activity, "aggregation_disabled_dialog")
    }

    /**
     * Launching goes through the activity, which handles the failure case through
     * startActivityOrShowError.
     */
    override fun launchIntent(intent: Intent) {
        requireActivity().startActivityOrShowError(intent)
    }
}
