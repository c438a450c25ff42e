package se.sollenia.accounts.details.cardservices.mvp

import io.reactivex.internal.observers.ConsumerSingleObserver
import java.util.Locale
import se.sollenia.accounts.details.cardservices.Card
import se.sollenia.accounts.details.cardservices.CardSettingsAdapter
import se.sollenia.core.app.util.SebPreferences

class CardServicesPresenterImpl constructor(
    mbid: Boolean,
    preferences: SebPreferences,
    cardServicesModel: CardServicesInteractor
) : p3.c_2<CardSettingsView, CardServicesInteractor>(cardServicesModel), CardSettingsPresenter {

    companion object {
        const val DEFAULT = 0
    }

    val settingsCache: HashMap<String, List<CardSettingsAdapter.CardItem>> = HashMap()

    /**
     * This is worked out once, at construction. It is true only when mbid is set and the last
     * login type was mbid.
     */
    private val mbidLogin = mbid && preferences.getLastLoginType() == SebPreferences.LoginType.mbid

    fun hasMbidLogin() = mbidLogin

    override fun setCardActive(card: Card, active: Boolean) {
        val cache = settingsCache[card.cardId]
        // A cached list is reused only when deactivating. Activating, or having no cached entry,
        // always reaches the network.
        if (!cache.isNullOrEmpty() && !active) {
            g3().showCardSettings(cache)
            return
        }

        val current = io.reactivex.internal.operators.single.h_2(
            a.fetchCardSettings(card),
            MapperAdapter(0, LoadCardSettingsFromNetwork1)
        ).d(CardServicesState.Idle)

        val locale = Locale.getDefault().language
        // Any language code starting with "sv" sends "sv", and every other locale sends "en".
        val language = if (locale.startsWith("sv")) "sv" else "en"

        val other = io.reactivex.internal.operators.single.h_2(
            a.updateCardLimit(card, language),
            FunctionAdapter(0, LoadCardSettingsFromNetwork2)
        ).d(CardServicesState.Idle)

        val loading = io.reactivex.internal.operators.single.a_2(
            io.reactivex.internal.operators.single.d_2(
                ma.r_2.g(current, other, ol.r_2.I),
                ConsumerAdapter(1, LoadCardSettingsFromNetwork3(this))
            ),
            PresenterRunnable2(this, 0)
        )
        val observer = ConsumerSingleObserver<Any?>(
            androidx.compose.ui.graphics.colorspace.l_2(0, LoadCardSettingsFromNetwork5(this, card)),
            ConsumerAdapter(2, LoadCardSettingsFromNetwork6(this))
        )
        loading.a(observer)
        kotlinx.coroutines.internal.i_2.o(observer, kotlinx.coroutines.internal.i_2.y(this))

    }
}
