package se.sollenia.feature.tools.sebid.onboarding

import android.os.Bundle
import android.view.View
import app.login.SwitchClickListener
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.onboarding.SwitchingClickListener
import se.sollenia.feature.tools.sebid.BaseSebIdFragment
import se.sollenia.ungdom.R

/**
 * The youth ID onboarding, laid over the input screen by SebIdActivity. Its link opens the youth
 * info page; setting up marks the onboarding as seen and returns to the input screen underneath.
 */
class SebIdOnboardingFragment : BaseSebIdFragment(R.layout.fragment_sebid_onboarding) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.sebid_onboarding_read_more).setOnClickListener(SwitchClickListener(20, this))
        view.findViewById<View>(R.id.sebid_onboarding_setup_button).setOnClickListener(SwitchingClickListener(20, this))
    }

    fun onSetupSebIdClick() {
        (requireActivity() as LockableActivity).preferences.hasSeenSebIdOnboarding = true
        parentFragmentManager.popBackStack()
    }
}
