/*
 * Handles the three outcomes of the survey prompt dialog. Every outcome records a tracking event.
 * Answering and declining also mark the prompt as shown in the fragment's engineering preferences.
 * Answering then opens the survey page for the given url.
 */
package se.sollenia.accounts.overview.accountsoverview

import ui.dialog.StyledDialogFragment
import extensions.withArguments
import se.sollenia.accounts.overview.nps.NpsWebFragment
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.NpsTracker
import se.sollenia.ungdom.R
import navigation.showFragment

/**
 * Handles the positive, negative and cancel intent to take the user to the survey
 */
class NpsDialogCallback(
    private val fragment: P27AccountsOverviewFragment,
    private val dialog: StyledDialogFragment,
    private val url: String
) : StyledDialogFragment.DialogListener {

    override fun onPositive() {

        NpsTracker.instance.trackNpsAction("answer-now")
        // The prompt is marked before the page is opened, so the mark is written whether or not
        // showing the fragment goes through.
        fragment.engineeringPreferences.markNpsPrompted()

        //OpensNpsWebFragment
        dialog.requireActivity()
            .showFragment(NpsWebFragment().withArguments("url" to url), dialog.getString(R.string.nps_web_title))
    }

    /**
     * Declining is tracked as "do-not-ask-again" and sets the same prompted mark as answering.
     */
    override fun onNegative() {
        AnalyticsTrackers.track(
            "NPS_DIALOGUE_ACTION",
            "nps",
            mutableMapOf("action" to "do-not-ask-again")
        )

        fragment.engineeringPreferences.markNpsPrompted()
    }

    /**
     * Cancelling only tracks "later" and leaves the prompted mark unset, unlike the other two
     * outcomes.
     */
    override fun onCancel() {
        AnalyticsTrackers.track(
            "NPS_DIALOGUE_ACTION",
            "nps",
            mutableMapOf("action" to "later")
        )
    }
}
