/*
 * A bottom sheet whose whole content is one padded text view showing the personal service number.
 * Tapping it records a "call us" action under the "Calls" context and then opens the dialler with
 * the same string resource.
 */
package se.sollenia.support.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AnalyticsTracker
import se.sollenia.common.ui.extensions.BrowserExtensions
import se.sollenia.ungdom.R

/** "Call us": the personal service number; a tap opens the dialler with it. */
class SupportPhoneNumberBottomSheet : se.sollenia.core.app.ui.BaseBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            // The single margin dimension pads all four sides.
            val padding = resources.getDimensionPixelSize(R.dimen.margin)
            setPadding(padding, padding, padding, padding)
            text = getString(R.string.personal_service_number)
            setOnClickListener {
                // The action is tracked before the dialler opens, with no extra context data.
                AnalyticsTracker.trackActionWithContext(context = "Calls", action = "call us", contextData = emptyMap())
                BrowserExtensions.dialNumber(requireContext(), getString(R.string.personal_service_number))
            }
        }
}
