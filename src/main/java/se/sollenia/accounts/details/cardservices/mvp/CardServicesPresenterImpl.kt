/*
 * Loads a card's settings for the card settings view, or shows a cached list when the card is
 * being switched off. Two model requests, card commands and product information, each become a
 * CardServicesState with errors replaced by Idle. They are zipped into one pair that drives the
 * loading indicator and the result handlers.
 */
package se.sollenia.accounts.details.cardservices.mvp

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.util.Locale
import se.sollenia.accounts.details.cardservices.Card
import se.sollenia.accounts.details.cardservices.CardSettingsAdapter
import se.sollenia.accounts.payments.paymentsroot.mvp.ConsumerAdapter
import se.sollenia.core.app.util.SebPreferences

class CardServicesPresenterImpl constructor(
    mbid: Boolean,
    preferences: SebPreferences,
    cardServicesModel: CardServicesInteractor
) : app.presenter.MvpPresenter<CardSettingsView, CardServicesInteractor>(cardServicesModel), CardSettingsPresenter {

    companion object {
        const val DEFAULT = 0
    }

    val settingsCache: HashMap<String, List<CardSettingsAdapter.CardItem>> = HashMap()

    /**
     * True only when mbid is enabled and the last login was of type mbid.
     */
    private val mbidLogin = mbid && preferences.lastLoginType == SebPreferences.LoginType.mbid

    fun hasMbidLogin() = mbidLogin

    override fun setCardActive(card: Card, active: Boolean) {
        val cache = settingsCache[card.cardId]
        // The cache is used only when it is non-empty and the card is being deactivated;
        // activating always refetches.
        if (!cache.isNullOrEmpty() && !active) {
            view.showCardSettings(cache)
            return
        }

        val current = model.fetchCardSettings(card)
            .map(FunctionAdapter(0, ToCommandsState as (Any?) -> Any?))
            .onErrorReturnItem(CardServicesState.Idle)

        val locale = Locale.getDefault().language
        // Any locale not starting with sv, such as de, gets en.
        val language = if (locale.startsWith("sv")) "sv" else "en"

        val other = model.updateCardLimit(card, language)
            .map(FunctionAdapter(0, ToProductInformationState as (Any?) -> Any?))
            .onErrorReturnItem(CardServicesState.Idle)

        // A failed request reaches the zip as Idle in its half of the pair instead of failing it.
        val loading = Single.zip(current, other, BiFunction<Any?, Any?, Any?> { left, right -> Pair(left, right) })
            .doOnSubscribe(ConsumerAdapter(1, ShowLoadingOnSuccess(this) as (Any?) -> Any?))
            .doFinally(PresenterFinallyAction(this, 0))
        val observer = ConsumerSingleObserver<Any?>(
            ConsumerAdapter(0, CardSettingsMapper(this, card) as (Any?) -> Any?),
            ConsumerAdapter(2, ShowErrorAsEmptyList(this) as (Any?) -> Any?)
        )
        loading.subscribe(observer)
        // Passes the observer to addTo with the scope from whileStarted(this); the presenter keeps
        // no reference to it.
        kotlinx.coroutines.internal.AppHelpers.addTo(observer, kotlinx.coroutines.internal.AppHelpers.whileStarted(this))

    }
}
