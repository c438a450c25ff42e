/*
 * Runs a card verification for the request held by IdvActivity and shows its outcome.
 * onViewCreated links verificationListener to the adapter's card verification notifier and calls
 * startVerification at once, which shows the progress bar and hides the buttons. The listener's
 * callback picks the approved, declined, no-network or error state, then hideLoadingAndShowButton
 * restores the bottom button. Approved, declined and error write the result into the activity
 * through reportResult, while no-network offers a retry through actionButton. requestInProgress is
 * true from the start of a request until it finishes, and isBackHandled reports it.
 */
package se.sollenia.core.app.samsungpay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.BackendResult
import androidx.appcompat.widget.Toolbar
import app.util.BaseFragment
import navigation.WebViewCallbacks
import com.google.android.material.appbar.AppBarLayout
import app.mas.request.MasConfig
import app.ui.binding.LoginScreenBinding
import logging.Logger
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.ui.extensions.isInactive
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.HolderEndpoint
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.api.CardVerificationRspData
import se.sollenia.model.mas.api.MasBackend
import se.sollenia.ungdom.R
import viewbinding.viewBinding
import kotlin.math.max

class IdvLoggedInFragment : BaseFragment(0), WebViewCallbacks {

    override fun isBackHandled() = requestInProgress

    private var requestInProgress: Boolean = false

    private var backCallback: Runnable? = null

    private val bindingProperty = viewBinding(LoginScreenBinding::bind)

    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        if (isInactive())
            return@OnOffsetChangedListener
        // get an interpolated value between 0 and 1 based on the state
        val scrollRange = binding.appBar.totalScrollRange
        // verticalOffset runs from 0 (expanded) to -scrollRange (collapsed), so progress goes from
        // 1 to 0. With range 200 and offset -50, progress is 1 - 50/200 = 0.75. A zero range would
        // divide by zero, so it counts as fully expanded.
        scrollProgress = if (scrollRange == 0) 1.0f else 1.0f - (verticalOffset.toFloat() / -scrollRange)
        // Alpha falls twice as fast as progress and is clamped at 0. Progress 0.75 gives 0.5, and
        // any progress at or below 0.5 gives 0, so the card and logo vanish halfway through the
        // collapse.
        val alpha = max(1.0f - 2.0f * (1.0f - scrollProgress), 0.0f)
        binding.creditCardContainer.alpha = alpha
        binding.logo.alpha = alpha
        // move the info container using half the card container's height as a base
        var transitionHeight = binding.creditCardContainer.height / 2.0f
        // When expanded, the info container sits half the card height lower, and it moves up to 0
        // as the bar collapses. With a 300 px card and progress 0.75 it is offset by 112.5 px.
        binding.infoContainer.translationY = scrollProgress * transitionHeight
    }

    @JvmField var scrollProgress = 0.0f
    private lateinit var masAdapter: MasAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated, which links the listener on masAdapter. The cast assumes
        // the application is a BaseApplication.
        masAdapter = (activity?.application as BaseApplication).masAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.idv_fragment, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar: Toolbar = binding.toolbar
        toolbar.let {
            getAppCompatActivity()?.setSupportActionBar(it)
        }
        getActionBar()?.setDisplayHomeAsUpEnabled(true)

        binding.appBar.addOnOffsetChangedListener(appBarOffsetListener)
        // A fresh listener is added here and again on every configuration change.
        binding.creditCardContainer.viewTreeObserver.addOnGlobalLayoutListener(IdvLayoutListener(this))

        binding.loginButtonBinding.labelView.setText(R.string.tools_improve_categorization_button_done)
        // The bottom button stays hidden until a request finishes; tapping it closes the activity.
        binding.loginButtonBinding.firstView.visibility = View.INVISIBLE
        binding.loginBackground.setImageResource(R.drawable.logged_out_background)

        binding.loginButtonBinding.firstView.setOnClickListener {
            (activity as? IdvActivity)?.finish()
        }

        binding.actionButton.setOnClickListener {
            startVerification()
        }

        // Update the pan suffix text if available
        val idvActivity = activity as IdvActivity
        // Left unchanged when there is no request or the suffix is empty.
        idvActivity.verificationRequest?.accountPanSuffix?.let { panSuffix ->
            if (panSuffix.isNotEmpty()) {
                binding.panSuffixText.text = "•••• $panSuffix"
            }
        }

        // Paired with unlinkOpposite in onDestroyView, so each created view links the listener
        // once.
        masAdapter.cardVerificationNotifier.linkOpposite(verificationListener, true)

        // Verification starts as soon as the view exists, without waiting for a tap.
        startVerification()
    }

    private fun showStatusIcon(iconResId: Int) {
        binding.statusIcon.apply {
            setImageResource(iconResId)
            visibility = View.VISIBLE
            // Starts transparent and fades in, so each state change animates even when the icon
            // was already visible.
            alpha = 0f
            animate().alpha(1f).start()
        }
    }

    internal fun showApprovedState() {
        showStatusIcon(R.drawable.ic_pay_checkmark)
        binding.titleText.setText(R.string.idv_title_success)
        binding.messageText.setText(R.string.idv_message_success)
        binding.loginButtonBinding.labelView.setText(R.string.tools_improve_categorization_button_done)
        // Approved, declined and error are final outcomes, so they remove the retry button and
        // report a result. Only the no-network state leaves the button visible.
        binding.actionButton.visibility = View.GONE
        reportResult("approved")
    }

    internal fun showDeclinedState() {
        showStatusIcon(R.drawable.ic_pay_error)
        binding.titleText.setText(R.string.idv_title_declined)
        binding.messageText.setText(R.string.idv_message_declined)
        binding.actionButton.visibility = View.GONE
        binding.loginButtonBinding.labelView.setText(R.string.idv_return_to_spay)
        reportResult("declined")
    }

    internal fun showErrorState() {
        showStatusIcon(R.drawable.ic_pay_error)
        binding.titleText.setText(R.string.idv_title_error)
        binding.messageText.setText(R.string.idv_message_error)
        binding.loginButtonBinding.labelView.setText(R.string.idv_return_to_spay)
        binding.actionButton.visibility = View.GONE
        reportResult("failure")
    }

    internal fun showNoNetworkState() {
        (activity as? IdvActivity)?.let {
        }
        showStatusIcon(R.drawable.ic_pay_error)
        binding.titleText.setText(R.string.idv_title_no_network)
        binding.messageText.setText(R.string.idv_message_no_network)
        binding.actionButton.setText(R.string.common_action_retry)
        binding.actionButton.visibility = View.VISIBLE
        binding.loginButtonBinding.labelView.setText(R.string.idv_return_to_spay)
        backCallback = Runnable {
            (activity as? IdvActivity)?.finish()
        }
    }

    /**
     * Stores the result on the activity as well as setting it, which lets IdvActivity finish on
     * its next pause or logout menu tap. Does nothing if the fragment is not attached to an
     * IdvActivity.
     */
    private fun reportResult(result: String) {
        (activity as? IdvActivity)?.let { activity ->
            Intent().also { intent ->
                intent.putExtra("STEP_UP_RESPONSE", result)
                activity.stepUpResponse = intent
                activity.setResult(Activity.RESULT_OK, intent)
            }
        }
    }

    private val verificationListener = object : HolderEndpoint() {
        override fun onCardVerificationResult(item: BackendResult) {
            val error = item.error() as MasError?
            if (error == null) {
                // Only an explicit approved == true approves, so a missing response body counts as
                // declined.
                val approved = (item.second as CardVerificationRspData?)?.approved == true
                if (approved) showApprovedState() else showDeclinedState()
            } else if (error.errorCode == MasErrorCode.networkUnavailable) {
                showNoNetworkState()
            } else {
                showErrorState()
            }
            // Runs for every outcome, clearing requestInProgress and bringing the bottom button
            // back.
            hideLoadingAndShowButton()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.creditCardContainer.viewTreeObserver.addOnGlobalLayoutListener(IdvLayoutListener(this))
    }

    internal fun startVerification() {
        // Without a parsed request nothing starts and the screen is left as it is.
        val request = (activity as IdvActivity).verificationRequest ?: return
        if (MasConfig.backend == MasBackend.production && !BuildConfigUtil.DEBUG) {
            Logger.i(request.toString())
            binding.progressBar.postDelayed({
                showNoNetworkState()
                hideLoadingAndShowButton()
            }, 2000L)
        } else {
            verificationListener.holder?.verifyCard(request)
        }
        // Set on either backend path, so back counts as handled until hideLoadingAndShowButton
        // runs.
        requestInProgress = true
        // Start progress bar
        binding.progressBar.apply {
            visibility = View.VISIBLE
            alpha = 0f
            animate().alpha(1f).start()
        }
        binding.statusIcon.visibility = View.INVISIBLE
        binding.loginButtonBinding.firstView.apply {
            isEnabled = false
            // Slides the button down by its own height only when it is at rest, so a retry while
            // it is already down does not push it further.
            if (translationY == 0f) {
                animate().translationY(height.toFloat()).start()
            }
        }
        binding.actionButton.visibility = View.INVISIBLE
    }

    /** The action button's job, starting the verification again (SwitchClickListener 10). */
    internal val action = Runnable { startVerification() }

    internal fun hideLoadingAndShowButton() {
        requestInProgress = false
        val binding = binding
        binding.progressBar.apply {
            visibility = View.GONE
            animate().alpha(0f).start()
        }
        val firstView = binding.loginButtonBinding.firstView
        firstView.visibility = View.VISIBLE
        firstView.isEnabled = true
        // Reset to one height below before animating back to 0, so it always slides up from below,
        // wherever it had moved.
        firstView.translationY = firstView.height.toFloat()
        firstView.animate().translationY(0f).start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener linked in onViewCreated once the views are gone.
        masAdapter.cardVerificationNotifier.unlinkOpposite(verificationListener)
    }

    val binding: LoginScreenBinding by bindingProperty
    override fun getStatusBarColor(): Int {
        return R.color.status_bar
    }

    companion object
}
