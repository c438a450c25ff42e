/*
 * A BankIdLoginFragment screen inflated from idv_fragment. Its card and logo fade and its info
 * panel moves as the app bar collapses. ScrollOffsetListener turns each offset into
 * scrollFraction, which CornerRadiusLayoutListener also reads to place infoContainer. The layout
 * listener is added when the view is created and again on each configuration change, and removed
 * in onDestroyView. The base class gets the banner and login button bindings from the two getters.
 */
package se.sollenia.core.app.samsungpay

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.PaymentsIsoFileSummaryBinding
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.max
import app.login.BankIdLoginFragment
import app.ui.binding.LoginScreenBinding
import app.ui.binding.LoginButtonBinding
import se.sollenia.ungdom.R
import viewbinding.viewBinding

class IdvLoggedOutFragment : BankIdLoginFragment() {

    val binding by viewBinding(LoginScreenBinding::bind)

    private var cornerRadiusListener: CornerRadiusLayoutListener? = null
    /**
     * This is 1 when the app bar is fully expanded and 0 when it is fully collapsed.
     */
    var scrollFraction = 0f

    inner class ScrollOffsetListener : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            // Offsets are ignored while the fragment is not added, so binding is only read when it
            // is.
            if (!isAdded()) {
                return
            }
            // For example, with totalScrollRange 200 and an offset of -50, the fraction is 1 -
            // 0.25 = 0.75.
            scrollFraction =
                1 - verticalOffset.toFloat() / -binding.appBar.totalScrollRange

            // The fade covers the first half of the collapse. A fraction of 0.75 gives alpha 0.5,
            // and at 0.5 or below alpha is clamped to 0.
            val alpha = max((1 - (1 - scrollFraction) * 2), 0f)
            binding.creditCardContainer.alpha = alpha
            binding.logo.alpha = alpha

            // The panel moves from half the card container's height at full expansion down to 0
            // when collapsed.
            binding.infoContainer.y = (binding.creditCardContainer.height / 2f) * scrollFraction
        }
    }

    private val scrollListener = ScrollOffsetListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.idv_fragment, container, false)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appBar.addOnOffsetChangedListener(scrollListener)

        cornerRadiusListener = CornerRadiusLayoutListener(this)
        binding.creditCardContainer.viewTreeObserver.addOnGlobalLayoutListener(cornerRadiusListener)

        binding.loginButtonBinding.labelView.setText(R.string.authentication_action_log_in)

        // The host must be an IdvActivity, or this cast throws.
        val idvActivity = activity as IdvActivity
        // A null or empty suffix leaves panSuffixText unchanged.
        idvActivity.verificationRequest?.accountPanSuffix?.let { panSuffix ->
            if (panSuffix.isNotEmpty()) {
                binding.panSuffixText.text = "••••" + " $panSuffix"
            }
        }
    }

    override fun getContainerBinding(): PaymentsIsoFileSummaryBinding = binding.bannerStatus

    override fun getLoginButtonBinding(): LoginButtonBinding = binding.loginButtonBinding

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A new listener is attached so that the radius and panel position are computed again
        // after the next layout.
        cornerRadiusListener = CornerRadiusLayoutListener(this)
        binding.creditCardContainer.viewTreeObserver.addOnGlobalLayoutListener(cornerRadiusListener)
    }

    override fun onDestroyView() {
        binding.creditCardContainer.viewTreeObserver.removeOnGlobalLayoutListener(cornerRadiusListener)
        super.onDestroyView()
    }

    companion object
}
