package se.sollenia.loans.explore.mvp

import app.presenter.BaseListView
import se.sollenia.personalisedcontent.model.PersonalisedContentItem

interface LoansExplorationView : BaseListView {
    fun showLoading()

    fun showSections(sections: List<PersonalisedContentItem>)

    fun showContent(sections: List<PersonalisedContentItem>)
}
