/*
 * The exploration screen's display calls: a loading state, then personalised content list items
 * shown either as sections or as content.
 */
package se.sollenia.loans.explore.mvp

import app.presenter.BaseListView
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem

interface LoansExplorationView : BaseListView {
    fun showLoading()

    fun showSections(sections: List<PersonalisedContentListItem>)

    fun showContent(sections: List<PersonalisedContentListItem>)
}
