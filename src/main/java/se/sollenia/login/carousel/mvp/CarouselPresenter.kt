/*
 * Exposes login-screen data through the LoginSessionSource interface by passing each call to the
 * stored preferences, the slideshow repository or the session source, keeping no state of its own.
 */
package se.sollenia.login.carousel.mvp

import backend.GetBackendStatusUseCase
import app.carousel.CarouselItem
import app.util.DemoMode
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.login.carousel.repository.SlideshowRepository
import se.sollenia.model.mas.adapter.model.SebCustomerType
import analytics.SessionSource

class CarouselPresenter(
    private val preferences: SebPreferences,
    private val repository: SlideshowRepository,
    private val sessionRepository: SessionSource,
    getBackendStatusUseCase: GetBackendStatusUseCase,
) : LoginSessionSource {

    /**
     * The flag is passed on as the repository's forceReload argument, so true bypasses the
     * in-memory copy and reads the file cache first.
     */
    override fun observeCarouselItems(showBankId: Boolean): Flow<List<CarouselItem.CarouselLinkImage>> {
        return repository.getCarouselImages(showBankId)
    }

    override fun observeLoginState(): StateFlow<Instant?> {
        return sessionRepository.logoutTime()
    }

    override fun isBiometricEnabled(): Boolean = preferences.lastLoginType == SebPreferences.LoginType.mbid ||
        preferences.lastLoginType == SebPreferences.LoginType.digipass

    /**
     * Since && binds tighter than ||, this reads (mbid and a non-empty lastPsn and an ungdom
     * customer) or demo mode. Demo mode alone therefore returns true, whatever login type was
     * stored.
     */
    override fun isRememberMeEnabled(): Boolean = preferences.lastLoginType == SebPreferences.LoginType.mbid &&
        preferences.lastPsn.isNotEmpty() &&
        preferences.lastCustomerType == SebCustomerType.ungdom || DemoMode.isEnabled()

    override fun onSessionExpired() {
        sessionRepository.endSession()
    }

    override fun getLoginType(): SebPreferences.LoginType {
        return preferences.lastLoginType
    }
}
