/*
 * Handles a ready account image source for the P27 overview fragment. Only while that fragment is
 * at least STARTED does it tell the presenter that the image changed and log an event whose
 * change_type is the source's key.
 */
package se.sollenia.accounts.overview.accountsoverview

import androidx.lifecycle.Lifecycle
import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers
import se.sollenia.core.app.util.accountimage.AccountImageRequester
import se.sollenia.core.app.util.accountimage.ImageSource
import se.sollenia.analytics.trackers.AnalyticsTracker

/**
 * Account image listener for P27 accounts overview.
 */
class AccountImageChangeListener(fragment: P27AccountsOverviewFragment) :
    AccountImageRequester {
    private val fragment: P27AccountsOverviewFragment

    init {
        this.fragment = fragment
    }

    override fun onImageSourceReady(source: ImageSource) {
        // In earlier or later states, such as CREATED or DESTROYED, the callback is dropped
        // silently, with no refresh and no event.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            fragment.presenter.onAccountImageChanged()
            AnalyticsTracker.trackEvent("Image Change", "account image change",
                    ComparisonAndMapHelpers.propertiesOf(Pair("change_type", source.key))
            )
        }
    }
}
