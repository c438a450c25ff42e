package se.sollenia.core.app.accountlist.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.search.ScreenClickDispatcher
import se.sollenia.ungdom.R
import ui.transactions.ActionClickListener

/**
 * The connected-banks introduction: its link row opens the general information, and where the
 * arguments ask for it (SHOW_ONBOARDING_BUTTON, default shown) its button starts adding a bank.
 */
class AggregationOnboardingFragment : Fragment(R.layout.fragment_aggregation_onboarding) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val link = view.findViewById<View>(R.id.onboardingLink)
        link.setOnClickListener(ActionClickListener(link, OnboardingAdapter.LinkViewHolder(link), OnboardingItem.Link(), 1))
        view.findViewById<View>(R.id.onboardingButton).apply {
            isVisible = arguments?.getBoolean("SHOW_ONBOARDING_BUTTON", true) ?: true
            setOnClickListener(ScreenClickDispatcher(22, this@AggregationOnboardingFragment))
        }
    }
}
