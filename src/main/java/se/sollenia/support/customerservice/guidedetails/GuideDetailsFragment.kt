/*
 * Shows one guide's details screen. It builds its presenter in onCreate, sets up the toolbar and
 * lists in onViewCreated, and then draws whatever the presenter pushes back through the
 * GuideDetailsView callbacks. showGuideDetails fills in the HTML body, the expandable options, the
 * related guides and the contact methods. Option taps go to the presenter and come back through
 * showOption, or on failure through showUrl's retry dialog. A meeting booking sets a flag that
 * onResume reads on return, and a pending action in the arguments runs once on resume and is then
 * removed.
 */
package se.sollenia.support.customerservice.guidedetails

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.TransitionManager
import appcomponent.RepositoryFactory
import app.util.BaseFragment
import app.util.DemoMode
import app.util.ErrorDialogs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import service.ApplicationProvider
import service.CustomerServiceProvider
import service.EngineeringPreferencesProvider
import service.MoshiProvider
import service.RetrofitServiceProvider
import service.AlroLiaProvider
import service.SecurityStoreProvider
import app.contact.ContactMethodAdapter
import core.CoreModule
import fragments.putArguments
import app.di2.DoubleCheck
import dagger.internal.InstanceFactory
import guides.GuidesAdapter
import decoration.GuidesItemDecoration
import guides.GuidesModule
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import modules.GuideDetailsModule
import navigation.closeActivity
import navigation.pushFragment
import presenters.bindPresenter
import providers.ProviderFactory
import di.providers.ServiceFactory
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsPresenterFactory
import se.sollenia.accounts.info.mvp.ProviderFactory as InfoProviderFactory
import se.sollenia.accounts.payments.paymentsroot.mvp.PaymentsPresenterFactory
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.YourMeetingAnalytics
import se.sollenia.common.deeplinking.waitingactions.SupportAction
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.ui.extensions.isScrolledPastTop
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.alrolia.writenew.composemessage.ComposeMessageFragment
import se.sollenia.feature.support.databinding.FragmentGuideDetailsBinding
import se.sollenia.network.api.customerservice.GuideDetails
import se.sollenia.network.api.customerservice.Option
import se.sollenia.network.api.yourmeeting.YourMeetingsService
import se.sollenia.support.customerservice.contactmethods.ContactMethodExitsSheetFragment
import se.sollenia.support.customerservice.guidedetails.mvp.GuideDetailsPresenterContract
import se.sollenia.support.customerservice.guidedetails.mvp.GuideDetailsView
import se.sollenia.support.customerservice.models.ContactMethod
import se.sollenia.support.yourmeeting.YourMeetingWebViewFragment
import se.sollenia.ungdom.R
import app.extensions.isFeatureEnabled
import app.di.StorageProviders
import viewutils.dpToPx
import viewutils.viewBinding

/**
 * Fragment that displays the detailed content of a Guide item.
 */
class GuideDetailsFragment :
    BaseFragment(R.layout.fragment_guide_details),
    GuideDetailsView {

    /**
     * Bound to the current view, so it is only read from view callbacks and from listeners guarded
     * by runIfAdded.
     */
    private val binding by viewBinding(FragmentGuideDetailsBinding::bind)

    private lateinit var presenter: GuideDetailsPresenterContract

    private lateinit var guideTitle: String
    /**
     * Starts as true so that the first assignment of false in onViewCreated counts as a change and
     * runs the toolbar animation in ElevationProperty.
     */
    private var isElevationShowing by ElevationProperty(true, this)

    /**
     * Set only in showGuideDetails when the guide has options; the option callbacks below read it
     * after that.
     */
    private lateinit var options: ArrayList<GuideOptionsAdapter.OptionItem>

    // This is where we get the queue name if the user wants to write a new message to someone
    private var malooQueue = ""

    /**
     * Set just before the meeting web view is pushed, so the next onResume knows the user is
     * coming back from that screen.
     */
    private var awaitingMeetingReturn = false

    private val optionsAdapter: GuideOptionsAdapter by lazy {
        // Handles a tap on an option row. An option whose details are already filled in is
        // expanded locally with no request. Otherwise the presenter is asked to load it, and the
        // other rows stay disabled until showOption or showUrl answers.
        GuideOptionsAdapter { (id, _) ->
            val option = options.firstOrNull { it.id == id } ?: return@GuideOptionsAdapter
            when {
                // Example: with options A, B and C, tapping A when A already has details makes A
                // LOADED and B and C NORMAL, which collapses whichever one was open.
                option.details.isNotEmpty() -> {
                    option.setState(GuideOptionsAdapter.OptionState.LOADED)
                    options.filter { it.id != id }.forEach {
                        it.setState(GuideOptionsAdapter.OptionState.NORMAL)
                    }
                }
                else -> {
                    // Example: tapping B with empty details makes B LOADING and A and C DISABLED,
                    // then calls onLinkClicked with B's id.
                    option.setState(GuideOptionsAdapter.OptionState.LOADING)
                    options.filter { it.id != id }.forEach {
                        it.setState(GuideOptionsAdapter.OptionState.DISABLED)
                    }
                    presenter.onLinkClicked(id)
                }
            }
            // The adapter gets the same list again and a full redraw, because the states were
            // changed in place on the items.
            optionsAdapter.options = options
            optionsAdapter.notifyDataSetChanged()
        }
    }

    private val guidesAdapter by lazy {
        // Tapping a related guide builds a new details fragment for that guide with no pending
        // action and hands it, with the activity, to ErrorDialogs.showMessageDialogWithDefaults.
        GuidesAdapter { (id, title) ->
            AnalyticsTrackers.AnalyticsTracker.trackSofiAction("SOFI_QUESTION_TAPPED", "sofi", emptyMap())
            val fragment = newInstance(id, title)
            ErrorDialogs.showMessageDialogWithDefaults(activity, fragment)
        }
    }

    private val contactMethodsAdapter: ContactMethodAdapter by lazy {
        ContactMethodAdapter {
            // Skips the click when the fragment is no longer added, so requireActivity and
            // parentFragmentManager below are not reached while detached.
            runIfAdded {
                when (it) {
                    is ContactMethod.SecureMessage -> {
                        AnalyticsTrackers.AnalyticsTracker.trackSofiAction("SOFI_CONTACT_METHOD_WRITE_NEW", "sofi", emptyMap())
                        // When isFeatureEnabled() is true, the compose screen opens at once with
                        // the current queue value. Otherwise a login sheet is shown, and its
                        // intent carries the queue and a WriteNewMessage waiting action.
                        if (isFeatureEnabled()) {
                            val fragment = ComposeMessageFragment()
                            val args = Bundle()
                            args.putString("MALOO_QUEUE", malooQueue)
                            args.putBoolean("IS_FROM_SOFI", true)
                            fragment.arguments = args
                            ErrorDialogs.showMessageDialogWithDefaults(requireActivity(), fragment)
                        } else {
                            prepareLoginSheet()
                            val intent = Intent()
                            intent.putExtra("malooQueue", malooQueue)

                            val waitingActionArgs = Bundle()
                            waitingActionArgs.putParcelable("waiting_action", SupportAction.WriteNewMessage)
                            intent.putExtra("waiting_action", waitingActionArgs)

                            LoginSheetHelper.show(requireActivity(), intent)
                        }
                    }

                    is ContactMethod.Phone -> {
                        val sheetFragment = ContactMethodExitsSheetFragment()
                        sheetFragment.putArguments("contact-method" to it)
                        val fragmentManager = parentFragmentManager
                        // The tag check keeps a second sheet from being shown while one is already
                        // attached, for example after two quick taps.
                        if (fragmentManager.findFragmentByTag(CONTACT_METHODS_SHEET_TAG) == null) {
                            sheetFragment.show(fragmentManager, CONTACT_METHODS_SHEET_TAG)
                        }
                    }

                    is ContactMethod.BookMeeting -> {
                        openBookMeeting(it.yourMeetingTypeIndex, it.url)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is required and its absence throws. The id is read with getInt, which gives 0
        // when the key is missing.
        val arguments = requireArguments()
        guideTitle = arguments.getString(ARG_GUIDE_TITLE)
            ?: throw IllegalArgumentException("Title is required")
        val guideId = arguments.getInt(ARG_GUIDE_ID)

        // Builds the presenter's dependency graph
        val appComponent = BaseApplication.getComponentFrom(requireContext())
        val guideDetailsModule = GuideDetailsModule()
        val guidesModule = GuidesModule()
        val coreModule = CoreModule()
        // Supplies the guide id from the arguments to the presenter factory below.
        val guideIdProvider = inject.Provider { guideId }
        val serviceProvider = ServiceFactory(guideDetailsModule, ApplicationProvider(appComponent), 5)
        val repositoryProvider = DoubleCheck.provider(
            RepositoryFactory.create(
                guidesModule,
                EngineeringPreferencesProvider(appComponent),
                CustomerServiceProvider(appComponent)
            )
        )
        val alroLiaProvider = AlroLiaProvider(appComponent)
        val moshiProvider = MoshiProvider(appComponent)
        val securityStoreProvider = SecurityStoreProvider(appComponent)
        val storageProvider = DoubleCheck.provider(
            ProviderFactory.create(
                coreModule,
                InfoProviderFactory.create(
                    inject.Provider { appComponent.retrofit.create(YourMeetingsService::class.java) },
                    securityStoreProvider
                )
            )
        )
        val applicationProvider = ApplicationProvider(appComponent)
        val interactorProvider = DoubleCheck.provider(
            PaymentsPresenterFactory(
                repositoryProvider,
                alroLiaProvider,
                storageProvider,
                securityStoreProvider,
                CustomerServiceProvider(appComponent),
                1
            )
        )
        // The provider's result is cast to GuideDetailsPresenterContract; any other type from this
        // factory throws here.
        presenter = DoubleCheck.provider(
            AccountDetailsPresenterFactory(guideIdProvider, serviceProvider, interactorProvider, 7)
        ).get() as GuideDetailsPresenterContract
        // Ties the presenter to this fragment's lifecycle and saved-state registry under the given
        // key. This happens in onCreate, before any view exists.
        bindPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.text = guideTitle
        getAppCompatActivity()?.setSupportActionBar(binding.toolbar)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)
        // This is a change from the initial true, so the toolbar animates to zero elevation when
        // the view is first shown.
        isElevationShowing = false
        with(binding.scrollView) {
            // The scroll view's own listener goes with its view, unlike one added to the window's
            // tree observer, which stayed there for each view created.
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                runIfAdded { isElevationShowing = isScrolledPastTop }
            })
        }

        binding.relatedGuidesList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = guidesAdapter
            addItemDecoration(GuidesItemDecoration(requireContext()))
        }

        binding.contactMethodsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = contactMethodsAdapter
            addItemDecoration(GuidesItemDecoration(requireContext()))
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs once per return from the meeting web view; clearing the flag stops a later resume
        // from calling onContactClicked again.
        if (awaitingMeetingReturn) {
            // Returning from the meeting booking view
            presenter.onContactClicked()
            awaitingMeetingReturn = false
        }

        // A BookMeeting action passed through newInstance goes down the same path as tapping the
        // meeting contact method; other action types are ignored.
        requireArguments()
            .getParcelable<SupportAction>(ARG_PENDING_ACTION)
            ?.let { action ->
                when (action) {
                    // Continues a meeting booking passed in the arguments
                    is SupportAction.BookMeeting -> {
                        openBookMeeting(action.yourMeetingTypeIndex, action.url)
                    }
                    else -> Unit
                }
            }

        // Removing the key means the pending action runs on the first resume only, not on every
        // later one.
        requireArguments().remove(ARG_PENDING_ACTION)
    }

    override fun showEmptyState() {
        view?.also { view ->
            Snackbar
                .make(
                    view, /* text = */
                    view.resources.getText(R.string.write_new_message_sent_snackbar_text), /* duration = */ Snackbar.LENGTH_SHORT
                )
                .show()
        }
    }

    override fun showLoading() {
        // Hidden again by showGuideDetails and showError.
        binding.progressBar.show()
    }

    override fun showGuideDetails(item: GuideDetails, contactMethods: ArrayList<ContactMethod>) {
        binding.progressBar.hide()
        // A missing queue becomes an empty string, so the compose screen and the login intent
        // always get a non-null value.
        malooQueue = item.malooQueue ?: ""

        // Fades in the visibility and content changes made below, since they all happen before the
        // next frame.
        TransitionManager.beginDelayedTransition(binding.scrollView, Fade())

        item.body?.apply {
            // Compact HTML mode parses the body, and LinkMovementMethod makes its links tappable;
            // the body stays hidden when the guide has no body.
            binding.body.text = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
            binding.body.movementMethod = LinkMovementMethod.getInstance()
            binding.body.isVisible = true
        }

        item.options?.apply {
            // Each option starts with only its id and name. Its details arrive later through
            // showOption.
            options = ArrayList(map { GuideOptionsAdapter.OptionItem(it.id, it.name) })
            binding.optionsList.apply {
                isVisible = true
                layoutManager = LinearLayoutManager(requireContext())
                adapter = optionsAdapter
                addItemDecoration(GuidesItemDecoration(requireContext()))
            }
            optionsAdapter.options = options
            optionsAdapter.notifyDataSetChanged()
        }

        item.guides?.apply {
            val guides = ArrayList(map { GuidesAdapter.ListItem.GuideItem(it.id, it.title) })
            guidesAdapter.submitItems(guides)
            // The related-guides and contact-methods groups are only made visible here and are
            // never hidden, so empty lists leave them as the layout has them.
            if (guides.isNotEmpty()) {
                binding.relatedGuidesGroup.isVisible = true
            }
        }

        if (contactMethods.isNotEmpty()) {
            contactMethodsAdapter.submitItems(contactMethods)
            binding.contactMethodsGroup.isVisible = true
        }
    }

    override fun showError(throwable: Throwable) {
        AnalyticsTrackers.AnalyticsTracker.trackSofiAction(
            "SOFI_QUESTION_TAPPED_ERROR",
            "sofi",
            mapOf("error" to throwable.message.orEmpty())
        )

        binding.progressBar.hide()
        // The dialog is not cancelable, so one of these always runs: retry goes through
        // presenter.onBack, cancel closes the screen.
        showRetryDialog(
            onRetry = { presenter.onBack() },
            onCancel = { closeActivity(activity) }
        )
    }

    override fun showUrl(optionId: String) {
        // Used when loading an option fails. Retry asks the presenter for the same option again.
        // Cancel returns every option, including the one that was loading, to NORMAL, which
        // enables the disabled rows again.
        showRetryDialog(
            onRetry = { presenter.onLinkClicked(optionId) },
            onCancel = {
                options.forEach { it.setState(GuideOptionsAdapter.OptionState.NORMAL) }
                optionsAdapter.options = options
                optionsAdapter.notifyDataSetChanged()
            }
        )
    }

    override fun showOption(option: Option) {
        val selected = options.firstOrNull { it.id == option.id }
        selected?.let {
            // A missing body becomes an empty string. That option is then LOADED but, with empty
            // details, a later tap on it sends a new request.
            it.details = option.details?.body.orEmpty()
            it.setState(GuideOptionsAdapter.OptionState.LOADED)
        }
        // Every other option goes back to NORMAL, so the rows disabled by the tap can be used
        // again.
        options.filter { it.id != option.id }.forEach {
            it.setState(GuideOptionsAdapter.OptionState.NORMAL)
        }

        optionsAdapter.options = options
        optionsAdapter.notifyDataSetChanged()
    }

    private fun openBookMeeting(meetingIndex: Int, url: String) {
        AnalyticsTrackers.AnalyticsTracker.trackSofiAction("SOFI_CONTACT_METHOD_BOOK_MEETING", "sofi", emptyMap())
        // In demo mode only the demo info is shown: the flag is not set and no screen opens.
        if (DemoMode.isDemoMode()) {
            DemoMode.showDemoInfo(requireContext())
        } else {
            if (isFeatureEnabled()) {
                // Set before the push, so the resume that follows the web view's close sees it.
                awaitingMeetingReturn = true
                requireActivity().pushFragment(
                    YourMeetingWebViewFragment.newInstance(url, SCREEN_NAME, YourMeetingAnalytics.Origin.SOFI),
                    ""
                )
            } else {
                prepareLoginSheet()
                val intent = Intent()
                // The waiting action carries the title, type index and url, which are the same
                // fields that onResume reads from a BookMeeting pending action.
                val waitingActionArgs = Bundle().apply {
                    putParcelable(
                        "waiting_action",
                        SupportAction.BookMeeting(
                            title = guideTitle,
                            yourMeetingTypeIndex = meetingIndex,
                            url = url
                        )
                    )
                }
                intent.putExtra("waiting_action", waitingActionArgs)
                LoginSheetHelper.show(requireActivity(), intent)
            }
        }
    }

    private fun showRetryDialog(onRetry: () -> Unit, onCancel: () -> Unit) {
        val dialog = MaterialAlertDialogBuilder(
            requireContext(),
            R.style.Theme_Dialog_Alert
        )
            .setTitle(R.string.support_general_error_title)
            .setMessage(R.string.sofi_guide_details_error_body)
            .setPositiveButton(R.string.common_action_retry) { _, _ -> onRetry() }
            .setNegativeButton(R.string.common_action_cancel) { _, _ -> onCancel() }
            .setCancelable(false)
            .create()
        showDialog(dialog, null)
    }

    private class ElevationProperty(initialValue: Boolean, private val fragment: GuideDetailsFragment) : ObservableProperty<Boolean>(initialValue) {
        /**
         * Animates only on a real change. True raises the toolbar to 6dp, converted to pixels,
         * over 100 ms, and false lowers it to 0. With no context the target is 0.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (oldValue != newValue) {
                fragment.binding.toolbar
                    .animate()
                    ?.setDuration(100)
                    ?.z(fragment.context?.resources?.dpToPx(if (newValue) 6f else 0f)?.toFloat() ?: 0f)
            }
        }
    }

    companion object {
        private const val ARG_GUIDE_ID = "guideId"
        private const val ARG_GUIDE_TITLE = "guideTitle"
        private const val ARG_PENDING_ACTION = "pendingAction"
        private const val SCREEN_NAME = "your_meeting_book_web"

        const val CONTACT_METHODS_SHEET_TAG = "contact-methods-sheet"

        @JvmStatic
        fun newInstance(guideId: Int, title: String, action: SupportAction? = null): GuideDetailsFragment {
            return GuideDetailsFragment().apply {
                putArguments(
                    ARG_GUIDE_ID to guideId,
                    ARG_GUIDE_TITLE to title,
                    ARG_PENDING_ACTION to action
                )
            }
        }
    }
}
