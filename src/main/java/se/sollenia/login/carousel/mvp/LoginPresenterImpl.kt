/*
 * Presents the login carousel: when started it shows the login type, loads carousel items or
 * reuses cached ones, shows them, and then watches for session timeout. On the first emitted list,
 * carouselReady flips and onCarouselReady chooses the error or hidden-loading state from
 * shouldUseBankId. Engineering preferences decide whether a reset forces a reload and whether
 * items go straight to the view or through per-image Glide loads.
 */
package se.sollenia.login.carousel.mvp

import android.content.Context
import com.bumptech.glide.Glide
import device.flag.BankIdInstallationChecker
import app.carousel.CarouselItem
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.util.SebPreferences

class LoginPresenterImpl(
    model: LoginSessionSource,
    private val context: Context,
    val engineeringPreferences: EngineeringPreferences,
    private val bankIdInstallationChecker: BankIdInstallationChecker,
) : MvpPresenter<CarouselView, LoginSessionSource>(model), LoginPresenter {
    /**
     * Cached carousel items are null until loaded, and a non-null value lets onStarted skip
     * reloading unless a reset is requested.
     */
    var items: List<CarouselItem>? = null
    var timeoutShown = false
    /**
     * Guards onCarouselReady so it runs once, on the first emitted item list.
     */
    var carouselReady = false

    override fun onResume() {
    }

    override fun onCarouselReady() {
        if (shouldUseBankId()) {
            view.showError()
        } else {
            view.hideLoading()
        }
    }

    override fun onStarted() {
        view.showLoginType(shouldUseBankId(), model.loginType)

        PresenterScopes.getStartedScope(this).launch {
            val resetLogin = engineeringPreferences.resetLogin
            val items = items
            // Reuse the carousel items loaded earlier unless a login reset was requested.
            if (resetLogin || items == null) {
                // collect returns only when this flow completes, so observeSessionTimeout below
                // starts after the item flow ends.
                model.observeCarouselItems(resetLogin).collect { loadedItems ->
                    val shouldCrossAnimate = engineeringPreferences.crossAnimate
                    if (shouldCrossAnimate) {
                        val finalList = java.util.ArrayList<CarouselItem>()
                        val carouselItems =
                            if (loadedItems.isEmpty()) listOf(placeholderItem) else loadedItems
                        finalList.addAll(carouselItems)

                        view.showCarouselItems(finalList)

                        this@LoginPresenterImpl.items = loadedItems
                    } else {
                        if (loadedItems.isEmpty()) {
                            view.showCarouselItems(listOf(placeholderItem))
                        } else {
                            // Every index starts as false before the image loads; the map, the
                            // shared response list and the index go to each CarouselImageTarget.
                            val decision = LinkedHashMap<Int, Boolean>()
                            repeat(loadedItems.size) { decision[it] = false }

                            val imageResponses = ArrayList<CarouselItem>()

                            loadedItems.forEachIndexed { index, carouselItem ->
                                if (carouselItem is CarouselItem.CarouselLinkImage) {
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(carouselItem.imageLink)
                                        .into(
                                            CarouselImageTarget(
                                                imageResponses,
                                                carouselItem,
                                                decision,
                                                index,
                                                this@LoginPresenterImpl
                                            ),
                                        )
                                }
                            }
                        }
                        engineeringPreferences.resetLogin = false // Reset to false after processing.
                    }
                    // Once the carousel first shows, the login sheet opens by itself.
                    if (!carouselReady) {
                        carouselReady = true
                        onCarouselReady()
                    }
                }
                observeSessionTimeout()
            } else {
                // Cached items skip the load, and an empty cache still shows the placeholder.
                view.showCarouselItems(items.ifEmpty { listOf(placeholderItem) })
                observeSessionTimeout()
            }
        }
    }

    private suspend fun observeSessionTimeout() {
        model.observeLoginState().collect(SessionTimeoutCollector(this))
    }

    // Shows the retry state, then expires the session after a short wait.
    suspend fun handleSessionTimeout() {
        timeoutShown = true
        // Waits 200 ms, shows retry, waits 5000 ms, then expires the session; cancelling the scope
        // during either delay stops the sequence.
        delay(200)
        view.showRetry()
        delay(5.seconds.inWholeMilliseconds)
        model.onSessionExpired()
    }

    /**
     * With one matching link this returns its index in items. With several it returns the index
     * among the matching CarouselLinkImage items whose title matches, or -1. It returns -1 when
     * items is null or no item has the link.
     */
    override fun compareCredentials(
        credentials: String?,
        existingCredentials: String,
    ): Int {
        // Example: items with links x, y, x and credentials x give two matches, so the result is
        // the title match's position among the matched link images, 0 or 1, not an index in items.
        // A null credentials value matches items whose link is null.
        val userItems = items?.filter { it.link == credentials }
        return if (!userItems.isNullOrEmpty()) {
            if (userItems.size > 1) {
                userItems.filterIsInstance<CarouselItem.CarouselLinkImage>().indexOfFirst {
                    it.title == existingCredentials
                }
            } else {
                items?.indexOf(userItems.first()) ?: -1
            }
        } else {
            -1
        }
    }

    /**
     * returns if mbid is possible or not using target package app or existing credentials.
     */
    fun shouldUseBankId(): Boolean {
        // Example: with remember-me on and login type mbid, the result is true only if
        // bankIdInstallationChecker reports installed; with both settings off it is false for any
        // login type.
        val hasCredentials = model.isRememberMeEnabled || model.isBiometricEnabled

        return when (model.loginType) {
            SebPreferences.LoginType.mbid -> hasCredentials && bankIdInstallationChecker.isInstalled()
            else -> hasCredentials
        }
    }

    companion object {
        // Shown when there are no carousel items.
        val placeholderItem = CarouselItem.CarouselResourceImage()
    }
}
