/*
 * Shows an introductory card-service page whose content comes from a presenter bound to a URL.
 * newInstance packs a title, URL and analytics key into the arguments. onCreate reads them, builds
 * a Dagger component around the URL to inject the presenter, attaches it and records the analytics
 * event. The view callbacks then drive the screen: a spinner while loading, text and an image
 * filled in by showCardOpenPage, and an error dialog on failure. The page's link opens a web
 * screen titled like this page.
 */
package se.sollenia.accounts.details.cardservices

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.util.BaseFragment
import app.util.ErrorDialogs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.di.AppComponent
import javax.inject.Inject
import mvp.attach
import se.sollenia.accounts.details.cardservices.mvp.CardServicesPresenter
import se.sollenia.accounts.details.cardservices.mvp.CardServicesView
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.accounts.databinding.FragmentCardServiceOpenPageBinding
import se.sollenia.model.mas.api.CardOpenPageContent
import se.sollenia.ungdom.R
import viewbinding.viewBinding

class CardServiceOpenPageFragment : BaseFragment(R.layout.fragment_card_service_open_page),
    CardServicesView {
    companion object {
        private const val ARGS_CARD_OPEN_PAGE_TITLE: String = "ARGS_CARD_OPEN_PAGE_TITLE"
        private const val ARGS_CARD_OPEN_PAGE_URL: String = "ARGS_CARD_OPEN_PAGE_URL"
        private const val ARGS_CARD_OPEN_PAGE_ANALYTICS_KEY: String =
            "ARGS_CARD_OPEN_PAGE_ANALYTICS_KEY"

        /**
         * All three values are required: onCreate throws IllegalArgumentException when any of them
         * is missing, so instances should be created through this method.
         */
        fun newInstance(title: String, url: String, analyticsKey: String) = CardServiceOpenPageFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_CARD_OPEN_PAGE_TITLE, title)
                putString(ARGS_CARD_OPEN_PAGE_URL, url)
                putString(ARGS_CARD_OPEN_PAGE_ANALYTICS_KEY, analyticsKey)
            }
        }
    }

    private val binding: FragmentCardServiceOpenPageBinding by viewBinding(
        FragmentCardServiceOpenPageBinding::bind
    )

    @Inject
    lateinit var presenter: CardServicesPresenter

    private lateinit var toolbarTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so it is set before onViewCreated uses it for the action bar title;
        // reading the lateinit earlier would throw.
        toolbarTitle = requireArguments().getString(ARGS_CARD_OPEN_PAGE_TITLE)
            ?: throw IllegalArgumentException("Fragment requires argument $ARGS_CARD_OPEN_PAGE_TITLE")
        val url = requireArguments().getString(ARGS_CARD_OPEN_PAGE_URL)
            ?: throw IllegalArgumentException("Fragment requires argument $ARGS_CARD_OPEN_PAGE_URL")
        val analyticsKey = requireArguments().getString(ARGS_CARD_OPEN_PAGE_ANALYTICS_KEY)
            ?: throw IllegalArgumentException("Fragment requires argument $ARGS_CARD_OPEN_PAGE_ANALYTICS_KEY")

        // Injection must come before attach, because presenter is lateinit and touching it
        // uninitialised throws UninitializedPropertyAccessException.
        injectPresenter(
            component = BaseApplication.getComponentFrom(requireContext()),
            url = url
        )
        // Binds the presenter to this view, its lifecycle and its saved state
        presenter.attach(this, lifecycle, savedStateRegistry)
        // onCreate runs again whenever the fragment is recreated, so the event is tracked again
        // each time.
        AnalyticsTracker.track(analyticsKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both calls use safe calls, so when either extension returns null the toolbar is not
        // installed or the title is not set, and nothing fails.
        this@CardServiceOpenPageFragment.getAppCompatActivity()?.setSupportActionBar(
            binding.toolbar
        )
        this@CardServiceOpenPageFragment.getActionBar()?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = toolbarTitle
        }
    }

    override fun showLoading() {
        binding.cardOpenPageProgress.show()
    }

    override fun hideLoading() {
        binding.cardOpenPageProgress.hide()
    }

    override fun showCardOpenPage(content: CardOpenPageContent) {
        // The spinner stays up while the image loads. Both listener callbacks hide it and reveal
        // the content, so the text appears whether or not the image arrives. Returning false lets
        // Glide go on with its default handling of the target.
        showLoading()
        Glide.with(this@CardServiceOpenPageFragment).load(content.imageUrl)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    hideLoading()
                    // The binding field is nullable, so the visibility change is skipped when that
                    // view is absent from the layout.
                    binding.cardOpenPageContent?.isVisible = true
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    hideLoading()
                    binding.cardOpenPageContent?.isVisible = true
                    return false
                }
            })
            .into(binding.cardOpenPageImage)
        binding.cardOpenPageTitle.text = content.headingTitle
        binding.cardOpenPageBody.text = content.textBody
        // The let has no safe call, so the link is always shown and rewired each time content
        // arrives. Tapping it opens the link URL in WebActivity under this page's title.
        content.linkText.let { linkText ->
            binding.cardOpenPageLink.apply {
                text = linkText
                isVisible = true
                setOnClickListener {
                    WebActivity.launch(
                        requireContext(),
                        content.linkUrl,
                        toolbarTitle
                    )
                }
            }
        }
    }

    /**
     * Any presenter error is surfaced as a dialog hosted by this fragment.
     */
    override fun onError(error: Throwable) {
        ErrorDialogs.showError(this@CardServiceOpenPageFragment, error)
    }

    /**
     * Builds the component from the application graph plus the page URL, then fills this
     * fragment's injected fields, including presenter.
     */
    private fun injectPresenter(
        component: AppComponent,
        url: String
    ) {
        DaggerCardServicesComponent.builder()
            .appComponent(component)
            .url(url)
            .build()
            .inject(this)
    }
}
