/*
 * Runs the login screen, which shows a looping promotion carousel in a ViewPager2 above the login,
 * sign-up and contact buttons. It reports page views, expansions and link taps to analytics. Links
 * go to an external browser or through the deeplink parser into the login sheet. Injection in
 * onAttach has to come before onCreate, which binds the presenter and clears the demo flags.
 * showCarouselItems fills the adapter and chooses the start page. PageChangeCallback then keeps
 * currentItem and displayedPosition current, and the analytics listeners read both. displayJob is
 * shared: a page view is reported only after the page stays 2 seconds, and the job is cancelled on
 * the next page change or when the view is destroyed.
 */
package se.sollenia.login.carousel

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.microsoft.appcenter.crashes.Crashes
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random
import se.sollenia.analytics.trackers.LoginAnalytics
import se.sollenia.analytics.trackers.trackEvent
import se.sollenia.common.deeplinking.DeeplinkParser
import se.sollenia.common.deeplinking.waitingactions.WaitingAction
import se.sollenia.common.ui.extensions.WindowExtensions
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.common.ui.view.QuickLoginTouchListener
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.util.SebPreferences.LoginType
import se.sollenia.feature.login.carousel.databinding.CarouselPageBinding
import se.sollenia.feature.login.carousel.databinding.CarouselPageTabletBinding
import se.sollenia.feature.login.carousel.databinding.FragmentLoginBinding
import se.sollenia.login.carousel.mvp.LoginPresenter
import se.sollenia.login.carousel.mvp.CarouselView
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.ungdom.R
import app.prefs.DemoModePrefs
import app.util.BaseFragment
import app.util.DemoMode
import app.carousel.CarouselItem
import app.carousel2.CarouselMotionListener
import app.carousel2.CarouselPageTransformer
import factory.StartupWorkerFactory
import app.extensions.getEngineeringPreferences
import presenters.bindPresenter as bind
import viewbinding.viewBinding
import navigation.WebViewCallbacks

/**
 * When initialPage is set, the first carousel load opens that page instead of a random one;
 * onConfigurationChanged passes the pager position it had.
 */
class LoginFragment(
    private val initialPage: Int? = null
) : BaseFragment(R.layout.fragment_login),
        CarouselView, WebViewCallbacks {

    /**
     * Every view access below goes through this binding, so it is read only while the fragment's
     * view exists.
     */
    internal val binding by viewBinding(FragmentLoginBinding::bind)

    @Inject
    lateinit var demoModePreferences: DemoModePrefs

    @Inject
    lateinit var deepLinkParser: DeeplinkParser

    private lateinit var adapter: InfiniteCarouselAdapter
    /**
     * Adapter position of the shown page in the pager's large position range, not an index into
     * the submitted list.
     */
    private var currentItem = 0
    /**
     * Stays true until a submit with at least two items picks the start page; later submits keep
     * currentItem.
     */
    private var isFirstLoad = true
    /**
     * Comes from presenter.compareCredentials on each page change and is sent with the expand,
     * select and view events.
     */
    private var displayedPosition = 0
    /**
     * Holds at most one pending delayed view event; each new launch cancels the previous one
     * first.
     */
    private var displayJob: Job? = null
    /**
     * Not tied to the lifecycle; only cancelling displayJob in onDestroyView stops its work.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Kept as one instance so showCarouselItems can unregister and re-register the same callback.
     */
    private val pageChangeCallback = PageChangeCallback()

    @Inject
    lateinit var presenter: LoginPresenter

    /**
     * visible toggles the switcher and the icon together. The image is picked only when visible:
     * mbid gets the BankID drawable, and any other type, null included, gets the Digipass one. The
     * tint is applied even when hidden, and null leaves the earlier filter in place.
     */
    override fun showLoginType(visible: Boolean, type: LoginType?) {
        binding.switcher.visibility = if (visible) View.VISIBLE else View.GONE
        binding.loginMethodIcon.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            binding.loginMethodIcon.setImageResource(
                if (type == LoginType.mbid) {
                    R.drawable.ic_bankid
                } else {
                    R.drawable.ic_digipass_appli_3
                }
            )
        }
        when (type) {
            null -> {}
            LoginType.mbid -> {
                binding.loginMethodIcon.setColorFilter(
                    requireContext().getColor(R.color.bankid_tint),
                    PorterDuff.Mode.SRC_IN
                )
            }
            LoginType.digipass -> binding.loginMethodIcon.clearColorFilter()
            // SRC_IN with a transparent colour makes the whole icon invisible while it still takes
            // up space.
            LoginType.none -> binding.loginMethodIcon.setColorFilter(
                Color.TRANSPARENT, PorterDuff.Mode.SRC_IN
            )
        }
    }

    override fun showSessionExpired() {
        binding.motionLayout.let {
            // Skips the transition when already hidden, so repeated calls do not restart it.
            if (it.currentState != R.id.hidden) {
                it.transitionToState(R.id.hidden)
            }
        }
    }

    /**
     * Returns true only if the bound page at carouselPager.currentItem is expanded. In that case
     * it collapses the page and scrolls its content to the top over 250 ms. It returns false when
     * the pager has no child, the holder is not bound or the page is not expanded.
     */
    override fun collapseExpandedPage(): Boolean {
        if (binding.carouselPager.childCount <= 0) {
            return false
        }

        // The ViewPager2's first child is its internal RecyclerView; a failed cast gives null,
        // which ends in false.
        return ((binding.carouselPager.getChildAt(0) as? RecyclerView)
            ?.findViewHolderForAdapterPosition(binding.carouselPager.currentItem) as? CarouselViewHolder)
            ?.let { holder ->
                val pageBinding = holder.binding
                val rootBinding = pageBinding.binding.root
                if ((rootBinding as MotionLayout).currentState == R.id.expanded) {
                    rootBinding.transitionToState(R.id.collapsed)
                    // The mobile and tablet pages use different bindings, so the scroll view is
                    // reached through the matching cast.
                    if (pageBinding is CarouselPage.MobileCarouselPage) {
                        (pageBinding.binding as CarouselPageBinding).scrollView.smoothScrollTo(0, 0, 250)
                    } else {
                        (pageBinding.binding as CarouselPageTabletBinding).scrollView.smoothScrollTo(0, 0, 250)
                    }
                    return@let true
                }

                return@let false
            } ?: false
    }

    /**
     * Handed to the adapter as its transition listener. Reports promotionExpand with the title at
     * currentItem and the presenter-derived displayedPosition.
     */
    private val contentExpandedListener = CarouselTransitionListener {
        val pageTitle = adapter.getPageTitle(requireContext(), currentItem)
        trackEvent(
            LoginAnalytics.promotionExpand(pageTitle, LoginAnalytics.Page.LOGIN, displayedPosition)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val isTablet = requireContext().resources.getBoolean(R.bool.isTablet)
        // The trailing lambda handles a tap on a promotion link, receiving the URL and whether it
        // opens in an external browser.
        adapter = InfiniteCarouselAdapter(
            CarouselMotionListener(binding),
            isTablet = isTablet,
            transitionListener = contentExpandedListener
        ) { url, useInternetBrowser ->
            val pageTitle = adapter.getPageTitle(requireContext(), currentItem)
            trackEvent(LoginAnalytics.promotionSelect(pageTitle, LoginAnalytics.Page.LOGIN, displayedPosition))

            val prefs = getEngineeringPreferences()
            // When the engineering deeplink switch is on, the stored deeplink replaces the tapped
            // URL entirely. If none is stored, a toast is shown and nothing opens.
            if (prefs.deeplinkEnabled) {
                @Suppress("NAME_SHADOWING") val url = getEngineeringPreferences().deeplinkValue
                if (url == null) {
                    Toast.makeText(requireContext(), "Create a deeplink in Engineering Settings", Toast.LENGTH_SHORT).show()
                    return@InfiniteCarouselAdapter
                }

                handleDeeplink(url)
                return@InfiniteCarouselAdapter
            }

            // An external link leaves the app through ACTION_VIEW; every other link goes through
            // handleDeeplink.
            if (useInternetBrowser) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                return@InfiniteCarouselAdapter
            }

            handleDeeplink(url)
        }

        binding.motionLayout.addTransitionListener(ToastVisibilityListener(this))

        binding.pageIndicator.apply {
            setDrawableFactory(StartupWorkerFactory(requireContext()))
            selectedScale = 3.8f
            colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            // Ties the indicator to the pager; showCarouselItems later gives it the real item
            // count.
            setViewPager(binding.carouselPager)
        }

        binding.carouselPager.apply {
            (getChildAt(0) as? RecyclerView)?.setOverScrollMode(View.OVER_SCROLL_NEVER)
            adapter = this@LoginFragment.adapter
            setPageTransformer(CarouselPageTransformer())
            // showCarouselItems removes and re-adds this callback around its own setCurrentItem,
            // so that jump does not count as a page selection.
            registerOnPageChangeCallback(pageChangeCallback)
        }

        binding.loginButton.setOnClickListener {
            trackEvent(LoginAnalytics.loginWebView(false))
            requireContext().webViewLogin(this)
        }

        binding.createAccountButton.setOnClickListener {
            // Only the create-account path shows a progress dialog before opening the web view.
            showProgressDialog()
            trackEvent(LoginAnalytics.loginWebView(true))
            requireContext().webViewCreateAccount(this)
        }

        binding.logo.apply {
            // The quick-login gesture is attached only if the engineering setting is on when the
            // view is created.
            if (getEngineeringPreferences().quickLoginEnabled) {
                setOnTouchListener(
                    QuickLoginTouchListener(context) {
                        // Turns demo mode and its indicator on if they are off. It then closes any
                        // sheet tagged login_sheet and logs in as a Digipass user with the demo
                        // personal number. Nothing happens when authServiceFragment is null.
                        if (!DemoMode.isEnabled()) {
                            DemoMode.setEnabled(true)
                            (requireActivity() as LockableActivity).setDemoIndicatorVisible(true)
                        }
                        // The login starts here, so the login sheet closes as its own login rows close it.
                        (parentFragmentManager.findFragmentByTag("login_sheet") as? androidx.fragment.app.DialogFragment)?.dismiss()

                        (activity as LockableActivity)
                                .authServiceFragment
                                ?.authenticateFromActivity(
                                    DemoMode.getPersonalNumber(requireContext()),
                                    "123456", SebLoginMethod.digipass, AuthServiceFragment.AuthIntent.LOGIN,
                                    SebCustomerType.ungdom, null, null
                                )
                    }
                )
            }

            // Exactly one of logo and logoTablet is visible, chosen by the isTablet resource.
            visibility = if (isTablet) View.GONE else View.VISIBLE
        }

        binding.logoTablet.apply {
            visibility = if (isTablet) View.VISIBLE else View.GONE
        }

        binding.contactButton.setOnClickListener {
            (requireActivity() as LockableActivity).showContact(false)
        }

        binding.switcher.setOnClickListener {
            trackEvent(LoginAnalytics.loginNative())
            requireContext().nativeLogin(this)
        }

        binding.signUpBanner.root.setOnClickListener {
            trackEvent(LoginAnalytics.loginWebViewSignup())
            requireContext().webViewCreateAccount(this)
        }

        ViewCompat.setOnApplyWindowInsetsListener(
            binding.buttonContainer,
            PaddingInsetsListener(requireContext().hasGestureNavigationEnabled())
        )

        // The root view gets its own insets listener, built with this fragment, apart from the
        // button container's padding listener.
        ViewCompat.setOnApplyWindowInsetsListener(view, BannerInsetsListener(this))
    }

    override fun hideLoading() {
        getErrorDialog().let {
            // Shows the login sheet with no intent, so no waiting action is passed.
            LoginSheetHelper.show(requireActivity(), null)
        }
    }

    override fun showError() {
        getErrorDialog().show(requireActivity() as LockableActivity, null)
    }

    override fun showRetry() {
        binding.motionLayout.let {
            // Jumping to hidden first makes the transition always run from hidden to shown, even
            // if the layout was already shown.
            it.jumpToState(R.id.hidden)
            it.visibility = View.VISIBLE
            it.transitionToState(R.id.shown)
        }
    }

    override fun getStatusBarColor() = R.color.transparent

    /** What the screen falls back on when login can't go on here: the login sheet, shown with show(activity, intent). */
    private fun getErrorDialog() = LoginSheetHelper

    inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentItem = position
            val pageLink = adapter.getPage(position).link
            val pageTitle = adapter.getPageTitle(requireContext(), currentItem)
            // The position sent to analytics comes from the presenter, given the page's link and
            // title, not from the raw pager position.
            displayedPosition = presenter.compareCredentials(pageLink, pageTitle)
            // Cancelling here means only a page that stays selected for 2 seconds is reported; the
            // title is read again after the delay.
            displayJob?.cancel()
            displayJob = scope.launch {
                delay(2000)
                val pageTitleNew = adapter.getPageTitle(requireContext(), currentItem)
                trackEvent(
                    LoginAnalytics.promotionView(pageTitleNew, LoginAnalytics.Page.LOGIN, displayedPosition)
                )
            }
        }
    }

    fun handleDeeplink(deeplink: String) {
        val waitingAction = deepLinkParser.parse(deeplink)
        // On a parse error the failure goes to App Center Crashes with the deeplink and the
        // message. A RuntimeException stands in when no exception is given, and the login sheet
        // still opens with the error action.
        if (waitingAction is WaitingAction.Error) {
            val value = waitingAction.e
            Crashes.trackError(value ?: RuntimeException(), mapOf(
                    "deeplink" to deeplink,
                    "error-message" to value?.message,
            ), null)
        }

        getErrorDialog()

        // The intent's waiting_action extra is a Bundle whose own waiting_action key holds the
        // parsed action, so a reader has to unwrap it twice.
        LoginSheetHelper.show(requireActivity(), Intent().apply {
            with(Bundle()) {
                putParcelable("waiting_action", waitingAction)
                putExtra("waiting_action", this)
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Replace the fragment with a fresh one on rotation, keeping the current page
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                val initialPage = binding.carouselPager.currentItem
                val newFragment = LoginFragment(initialPage)
                val fragmentManager = requireActivity().supportFragmentManager
                fragmentManager.beginTransaction()
                requireActivity().supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, newFragment, getString(R.string.fragment_tag_root))
                        .commit()
            } catch (ex: Exception) {
                // Any failure is printed and swallowed, and the current fragment stays.
                ex.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // System bar colours are applied again on every resume.
        WindowExtensions.applySystemBarColors(requireActivity().window, true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Has to run before onCreate, which uses presenter and demoModePreferences; the lateinit
        // fields would throw otherwise.
        DaggerLoginComponent.factory().create(BaseApplication.getComponentFrom(requireActivity())).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenter state is saved in the saved state registry under STATE_KEY.
        presenter.bind(this, lifecycle, savedStateRegistry, STATE_KEY)
        demoModePreferences.let {
            // Opening the login screen turns off both regular and persistent demo mode.
            it.isRegularDemoModeEnabled = false
            it.persistentDemoMode = false
        }
        // The demo indicator follows them: the login screen shows no Demo once the demo is left.
        (activity as? LockableActivity)?.refreshDemoIndicator(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A fresh inflation whose root becomes the fragment view that the binding delegate reads.
        val binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending view event; the scope itself stays open.
        displayJob?.cancel()
    }

    override fun showCarouselItems(images: List<CarouselItem>) {
        runIfAdded {
            // The start-page logic and the indicator apply only with two or more items.
            val showIndicator = images.size > 1

            binding.carouselPager.unregisterOnPageChangeCallback(pageChangeCallback)
            adapter.submitList(images)
            // Repositions only while the pager is still at position 0 or 1, so a later submit does
            // not move a page already in the large range.
            if (showIndicator && binding.carouselPager.currentItem <= 1) {
                // Start in the middle of the large page range, aligned to the first item
                val itemCount = 1073741823
                // For 4 images, 1073741823 % 4 is 3, so the start is 1073741820, a multiple of 4
                // that lines up with the first item. Adding 0 to 3 then picks the page.
                val startingPosition = itemCount - (itemCount % images.size)
                // This gives 0 to images.size - 1. showIndicator guarantees at least two images
                // here, so the bound is at least 2.
                val randomPosition = Random.nextInt(images.size)
                // A constructor page takes priority on the first load; later loads stay on
                // currentItem.
                val initialPosition = if (isFirstLoad) {
                    initialPage ?: (startingPosition + randomPosition)
                } else {
                    currentItem
                }
                currentItem = initialPosition
                binding.carouselPager.setCurrentItem(initialPosition, false)
                // Rebinds just the one page at the new position so it is drawn for the new list.
                binding.carouselPager.adapter?.notifyItemRangeChanged(initialPosition, 1, null)
                if (isFirstLoad) {
                    isFirstLoad = false
                    displayJob?.cancel()
                    displayJob = scope.launch {
                        delay(2000)
                        // The first view event sends randomPosition, not displayedPosition, and
                        // this holds even when initialPage chose the page.
                        val pageTitle = adapter.getPageTitle(requireContext(), currentItem)
                        trackEvent(
                            LoginAnalytics.promotionView(pageTitle, LoginAnalytics.Page.LOGIN, randomPosition)
                        )
                    }
                }
            }
            binding.carouselPager.apply {
                registerOnPageChangeCallback(pageChangeCallback)
            }


            binding.pageIndicator.run {
                // Counts the submitted items, not the pager's position range.
                setRealItemCount(images.size)
                isVisible = showIndicator
            }
        }
    }

    companion object {
        /**
         * Key in the saved state registry under which the presenter keeps its state.
         */
        private const val STATE_KEY = "com.melsanor.apputils.PRESENTER_STATE"
    }
}
