package se.sollenia.loans.details.privat.extrainstalment

import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment
import se.sollenia.ungdom.R

/**
 * A private loan's extra instalment page: the bank's web page over the logged-in session, in the
 * views of fragment_base_webview. Its finish (SwitchClickListener kind 26) is tracked under [tracker].
 */
class ExtraInstalmentsWebFragment : BaseWebSessionFragment(R.layout.fragment_base_webview) {
    /** The analytics context of the page's events, as ExtraInstalmentTracker names it. */
    val tracker: String = "extra instalment"
}
