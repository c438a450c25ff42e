/*
 * Error callback that ignores the throwable and replaces the view's card settings with a single
 * ErrorItem.
 */
package se.sollenia.accounts.details.cardservices.mvp

import se.sollenia.accounts.details.cardservices.CardSettingsAdapter

class ShowErrorAsEmptyList(private val presenter: CardServicesPresenterImpl) :
    (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        presenter.view.showCardSettings(listOf(CardSettingsAdapter.CardItem.ErrorItem))
    }
}
