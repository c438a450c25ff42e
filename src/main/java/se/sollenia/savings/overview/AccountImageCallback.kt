/*
 * When a new account image source is ready, refreshes the overview's savings list so the image
 * shows, then sends the image key and the account to analytics.
 */
package se.sollenia.savings.overview

import app.util.AccountEntry
import se.sollenia.analytics.trackers.ImageChangeTracker
import se.sollenia.core.app.util.accountimage.AccountImageRequester
import se.sollenia.core.app.util.accountimage.ImageSource

class AccountImageCallback(private val fragment: SavingsOverviewFragment, private val account: AccountEntry) : AccountImageRequester {
    override fun onImageSourceReady(imageSource: ImageSource) {
        fragment.savingsAdapter.refresh()
        ImageChangeTracker.trackImageChange(imageSource.key, this.account.sebAccount)
    }
}
