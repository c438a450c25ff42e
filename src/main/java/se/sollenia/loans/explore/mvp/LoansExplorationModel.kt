/*
 * Supplies the loans exploration screen's sections through a suspending fetch that may return no
 * content.
 */
package se.sollenia.loans.explore.mvp

import app.presenter.MvpModel
import se.sollenia.personalisedcontent.model.PersonalisedContent

interface LoansExplorationModel : MvpModel {
    suspend fun fetchSections(): PersonalisedContent?
}
