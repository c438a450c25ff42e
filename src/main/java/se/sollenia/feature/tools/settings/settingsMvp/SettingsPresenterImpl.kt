package se.sollenia.feature.tools.settings.settingsMvp

import app.cache.CacheDatabase
import app.presenter.MvpPresenter
import se.sollenia.notifications.PushMessagingManager

/**
 * The old settings screen's presenter: the screen's clicks open its pickers and dialogs, a confirmed
 * theme is applied, and a confirmed clear deletes the cached chart history before a restart. The
 * view is attached only while logged in; logged out the clicks open nothing.
 */
class SettingsPresenterImpl(
    private val pushMessagingManager: PushMessagingManager,
    model: SettingsComponent,
) : MvpPresenter<SettingsErrorListener, SettingsComponent>(model), SettingsView {

    /** Nothing on this screen loads, so there is no progress to show. */
    override fun setProgressVisible(visible: Boolean) = Unit

    override fun onListAmountTypeClicked() = ifAttached { showAmountTypePicker() }

    override fun onClearChartHistoryClicked() = ifAttached { showClearCacheDialog() }

    override fun onLanguageClicked() = ifAttached { showLanguageSettings() }

    override fun onThemeClicked() = ifAttached { showThemePicker() }

    override fun applySetting(nightMode: Int) = ifAttached { applyNightMode(nightMode) }

    override fun onClearCacheConfirmed() {
        CacheDatabase.deleteCaches(pushMessagingManager.context)
        ifAttached { onCacheCleared() }
    }

    private fun ifAttached(action: SettingsErrorListener.() -> Unit) {
        if (isAttached) view.action()
    }
}
