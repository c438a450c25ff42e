/*
 * Handles personalised content cards in the P27 accounts overview. A tap does nothing. When a card
 * is reported as viewed, its page is tracked under the accounts segment and its link is opened,
 * either as an in-app deep link or in a web screen on the host activity.
 */
package se.sollenia.accounts.overview.accountsoverview

import extensions.withArguments
import navigation.showFragment
import se.sollenia.accounts.shared.AccountsWebFragment
import se.sollenia.analytics.trackers.PageTracker
import se.sollenia.analytics.trackers.Segment
import se.sollenia.common.ui.extensions.openDeepLink
import se.sollenia.personalisedcontent.PersonalisedContentAdapter
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils

class PersonalisedContentListener(private val fragment: P27AccountsOverviewFragment) :
    PersonalisedContentAdapter.PersonalisedContentListener {
    override fun onCardClicked(item: PersonalisedContentListItem.PersonalisedContentItem) {
    }

    override fun onCardViewed(item: PersonalisedContentListItem.PersonalisedContentItem) {
        val adapterItem = item.content
        // A card with no title is tracked with an empty page name.
        PageTracker.track(Segment.ACCOUNTS, adapterItem.title ?: "")
        // Internal links go through the deep-link handler. Any other URL opens in
        // AccountsWebFragment, with the card title as the screen title.
        if (PersonalisedContentUtils.isInternalLink(adapterItem)) {
            openDeepLink(fragment.requireContext(), adapterItem.link.url)
        } else {
            val webFragment = AccountsWebFragment()
            webFragment.withArguments(Pair("url", adapterItem.link.url))
            fragment.requireActivity().showFragment(
                webFragment,
                adapterItem.title,
                false
            )
        }
    }
}
