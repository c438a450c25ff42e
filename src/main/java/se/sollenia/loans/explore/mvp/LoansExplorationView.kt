package se.sollenia.loans.explore.mvp

import app.presenter.BaseListView
import se.sollenia.personalisedcontent.model.PersonalisedContentItem2

interface LoansExplorationView : BaseListView {
    fun showLoading()

    fun showSections(sections: List<PersonalisedContentItem2>)

    fun showContent(sections: List<PersonalisedContentItem2>)
}
