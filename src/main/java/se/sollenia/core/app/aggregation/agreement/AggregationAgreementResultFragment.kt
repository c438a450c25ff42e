/*
 * Shows the agreement result screen. Its button and the back key both pop the fragment manager's
 * back stack, and back always reports the press as handled.
 */
package se.sollenia.core.app.aggregation.agreement

import android.os.Bundle
import android.view.View
import app.util.BaseFragment
import navigation.BackNavigationHandler
import se.sollenia.core.base.databinding.FragmentAgreementResultBinding
import se.sollenia.ungdom.R
import viewbinding.viewBinding

internal class AggregationAgreementResultFragment : BaseFragment(R.layout.fragment_agreement_result), BackNavigationHandler {
    private val binding by viewBinding(FragmentAgreementResultBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.agreementResultBtn.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed(): Boolean {
        fragmentManager?.popBackStack()

        // True is returned even when fragmentManager is null and nothing was popped.
        return true
    }
}
