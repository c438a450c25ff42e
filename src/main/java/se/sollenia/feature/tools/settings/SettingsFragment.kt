package se.sollenia.feature.tools.settings

import dialogs.AlertDialogBuilder
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import com.melsanor.apputils.common.util.LocaleHelper
import compat.ResourceHelper
import app.core.EnvironmentInfo
import galnera.SettingsComponent
import app.dialog.MessageDialogFragment
import app.extensions.getEngineeringPreferences
import navigation.showFragment
import app.prefs.LocalePrefs
import mvp.attach
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.common.deeplinking.waitingactions.ToolsAction.SettingsAction
import se.sollenia.core.app.main.BackStackListener
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.settings.NotificationSettingsFragment
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.tools.databinding.SettingsFragmentBinding
import se.sollenia.feature.tools.settings.expensesdashboard.DashboardSettingsFragment
import se.sollenia.feature.tools.settings.expensesdashboard.p27.P27DashboardSettingsFragment
import se.sollenia.feature.tools.settings.settingsMvp.SettingsErrorListener
import se.sollenia.feature.tools.settings.settingsMvp.SettingsView
import se.sollenia.model.mas.adapter.model.MasError
import component.TinkComponentHolder
import se.sollenia.ungdom.R
import app.util.BaseFragment
import app.util.Formats
import app.dialogs.DialogButtonListener
import restart.restartApp
import se.sollenia.accounts.details.account.MultiDialogClickHandler
import se.sollenia.feature.tools.settings.language.LanguageSettingsFragment
import viewbinding.viewBinding

/** Settings view. */
class SettingsFragment : BaseFragment(R.layout.settings_fragment), SettingsErrorListener {

  internal val binding by viewBinding(SettingsFragmentBinding::bind)
  /**
   * Kept as a field so the same listener can be put back on a restored "clear_cache" dialog in
   * onCreate.
   */
  private val clearCacheListener = DialogInterface.OnClickListener { _, which -> if (which == DialogInterface.BUTTON_POSITIVE) settingsPresenter.onClearCacheConfirmed() }
  lateinit var app: BaseApplication

  // Components
  internal lateinit var preferences: SebPreferences
  internal lateinit var settingsPresenter: SettingsView
  private lateinit var localePreferences: LocalePrefs
  private lateinit var localeHelper: LocaleHelper
  private var backStackListener: BackStackListener? = null
  private var waitingAction: SettingsAction? = null
  private var initialized = false

  /**
   * Runs at construction, before onAttach, so EnvironmentInfo.instance exists by the time any
   * lifecycle callback runs. It is created from appContext only when no instance is set yet.
   */
  init {
        if (EnvironmentInfo.instance == null){
            val appContext = EnvironmentInfo.appContext
            EnvironmentInfo.instance = EnvironmentInfo(appContext)
        }

  }

  /** Called when fragment started. */
  override fun onStart() {
    super.onStart()

    // Set locale text
    val locale = localePreferences.locale
    // A null locale means automatic. The resolved system language is then shown in its own
    // language and capitalised, so a Swedish locale gives "Svenska" inside the automatic label.
    val localeText = if (locale == null) {
      val systemLocale = localeHelper.automaticallyPickedLocale
      val automaticText = Formats.getInstance().capWords(systemLocale.getDisplayLanguage(systemLocale))
      getString(R.string.settings_language_automatic_button, automaticText)
    } else {
      Formats.getInstance().capWords(locale.getDisplayLanguage(locale))
    }
    binding.languageButton.setDescription(localeText)

    // update lock icons dependent on login state
    if (!app.isLoggedIn) {
      binding.settingsPush.setIcon(ResourceHelper.DrawableLoader.getDrawable(requireContext(), R.drawable.ic_lock))
    }
  }

  /** Called when fragment resumed. */
  override fun onResume() {
    super.onResume()
    AnalyticsTracker.trackScreen("settings")
  }

  /** Called on view created. */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // update lock icons dependent on login state
    if (!app.isLoggedIn) {
      binding.settingsPush.setIcon(ResourceHelper.DrawableLoader.getDrawable(requireContext(), R.drawable.ic_lock))
    }
    if (!app.isLoggedIn) {
      binding.settingsDashboard.setIcon(ResourceHelper.DrawableLoader.getDrawable(requireContext(), R.drawable.ic_lock))
    }
    binding.version.text = getString(R.string.settings_version_label, "3.1.3")

    (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
    (activity as AppCompatActivity).supportActionBar?.apply {
      setSubtitle(null)
      setDisplayHomeAsUpEnabled(true)
    }

    showTheme()

    // Set action to change list amount type
    binding.listAmountType.setOnClickListener { settingsPresenter.onListAmountTypeClicked() }

    // Set action to clear chart history
    binding.clearChartHistory.setOnClickListener { settingsPresenter.onClearChartHistoryClicked() }

    // Set action to show notification settings
    binding.settingsPush.setOnClickListener { showNotificationSettings() }

    // Set action to show dashboard settings
    binding.settingsDashboard.setOnClickListener { showDashboardSettings() }

    // Set action to change language
    binding.languageButton.setOnClickListener { settingsPresenter.onLanguageClicked() }

    // Set action to change app theme
    binding.themeButton.setOnClickListener { settingsPresenter.onThemeClicked() }

    // Process waiting action, if any
    waitingAction?.let {
      // Only the notification and dashboard actions open a sub-screen. Any other settings action
      // is ignored.
      when (it) {
        ToolsAction.SettingsAction.ViewNotificationSettings -> showNotificationSettings()
        ToolsAction.SettingsAction.ViewDashboardSettings -> showDashboardSettings()
        else -> Unit
      }
      waitingAction = null
    }
  }

  /** The theme row shows the stored mode. */
  private fun showTheme() {
    binding.themeButton.setDescription(getString(themeLabel(preferences.getNightMode())))
  }

  /**
   * The back stack listener is removed and cleared before the dialog opens, so back-stack changes
   * no longer reach it. Retry calls the same clear-cache action as the confirm listener.
   */
  override fun showError(error: MasError) {
    backStackListener?.let {
      requireActivity().supportFragmentManager
        .removeOnBackStackChangedListener(it)
    }
    backStackListener = null
    AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
      .setTitle(R.string.error_generic_error_title)
      .setPositiveButton("Retry") { _, _ ->
        settingsPresenter.onClearCacheConfirmed()
      }
      .setNegativeButton(R.string.common_action_cancel) { dialog, _ ->
        dialog.dismiss()
      }
      .create()
      .show()
  }

  private fun showNotificationSettings() {
    showFragment(
      requireActivity(),
      NotificationSettingsFragment(),
      getString(R.string.settings_notifications_title)
    )
  }

  private fun showDashboardSettings() {
    // The P27 engineering preference picks which dashboard settings screen opens. Both variants
    // get the same title.
    val fragment = when (getEngineeringPreferences().isP27Enabled()) {
      true -> P27DashboardSettingsFragment()
      else -> DashboardSettingsFragment()
    }

    showFragment(
      requireActivity(),
      fragment,
      getString(R.string.settings_tink_title)
    )
  }

  /** Called when fragment attach. */
  override fun onAttach(context: Context) {
    // Fills the lateinit fields. This must happen before onCreate and onStart, because those read
    // app and localePreferences. Android always calls onAttach first.
    super.onAttach(context)

    // Inject
    SettingsComponent(
      BaseApplication.getComponentFrom(context),
      (requireActivity().application as TinkComponentHolder).component(),
      BaseApplication.getDomainComponent(context),
      BaseApplication.getAccountUseCases(context)
    ).apply {

      with(contextSource) {
        app = application
        preferences = sebPreferences
        localePreferences = analyticsService
        appInfo
        localeHelper = dispatcherProvider
        sessionManager
        settingsPresenter = accountsPresenterProvider.get()

        onAppStarted()
      }


    }
    initialized = false
  }

  /** Called on fragment created. */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Reattach the clear cache dialog listener if fragment is restored
    if (savedInstanceState != null) {
      (requireActivity().supportFragmentManager.findFragmentByTag("clear_cache") as? MessageDialogFragment)
        ?.clickListener =
        clearCacheListener
    }

    // The presenter is attached only when a user is logged in.
    if(app.isLoggedIn){
      // Bind the presenter to this view, restoring its saved state
      settingsPresenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    // Read in onCreate, which runs before onViewCreated. This way a deep-link action in the
    // "waiting_action" argument is known when the view is built.
    waitingAction  = arguments?.getParcelable<SettingsAction>("waiting_action")

  }

  /** The night mode picked in the theme dialog, applied when the dialog is confirmed. */
  internal var pendingSetting = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM

  /** The amount types to pick from; the picked position is stored (DialogButtonListener kind 18). */
  override fun showAmountTypePicker() {
    AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
      .setTitle(R.string.settings_amount_type_title)
      .setSingleChoiceItems(R.array.list_amount_type_labels, preferences.getAmountType().toIntOrNull() ?: 0, null)
      .setPositiveButton(R.string.common_action_ok, DialogButtonListener(18, this))
      .setNegativeButton(R.string.common_action_cancel, null)
      .show()
  }

  /** Asks before the chart history goes; the dialog is tagged so onCreate can put the listener back. */
  override fun showClearCacheDialog() {
    MessageDialogFragment.newInstanceWithButtons(getString(R.string.settings_clear_chart_title), getString(R.string.settings_clear_chart_dialog_body),
      null, getString(R.string.common_action_cancel), clearCacheListener).show(requireActivity().supportFragmentManager, "clear_cache")
  }

  override fun showLanguageSettings() {
    showFragment(requireActivity(), LanguageSettingsFragment(), getString(R.string.settings_language_title))
  }

  /** Automatic, light or dark; the choice waits in [pendingSetting] until OK (MultiDialogClickHandler kind 16). */
  override fun showThemePicker() {
    pendingSetting = preferences.getNightMode()
    pickTheme(pendingSetting, { pendingSetting = it }, MultiDialogClickHandler(16, this))
  }

  override fun applyNightMode(mode: Int) {
    preferences.setNightMode(mode)
    // The row shows the pick: a mode the screen is in already (light on a light system) starts no new screen.
    showTheme()
    AppCompatDelegate.setDefaultNightMode(mode)
  }

  /** The cleared caches are read again from a fresh start. */
  override fun onCacheCleared() {
    requireActivity().restartApp()
  }

  companion object {
    fun newInstance() = SettingsFragment()
  }
}

/**
 * The theme row's label of [mode]: only the explicit YES and NO modes get their own; follow-system,
 * unspecified or any other stored value shows as automatic.
 */
internal fun themeLabel(mode: Int) = when (mode) {
  AppCompatDelegate.MODE_NIGHT_YES -> R.string.settings_theme_dark
  AppCompatDelegate.MODE_NIGHT_NO -> R.string.settings_theme_light
  else -> R.string.settings_theme_auto
}

/** The theme picker of both settings screens: automatic, light or dark, [mode] checked; [onPick] gets each choice, [ok] the OK. */
internal fun Fragment.pickTheme(mode: Int, onPick: (Int) -> Unit, ok: DialogInterface.OnClickListener) {
  val modes = intArrayOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES)
  AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
    .setTitle(R.string.settings_theme_title)
    .setSingleChoiceItems(modes.map { getString(themeLabel(it)) }.toTypedArray(), modes.indexOf(mode).coerceAtLeast(0)) { _, which -> onPick(modes[which]) }
    .setPositiveButton(R.string.common_action_ok, ok)
    .setNegativeButton(R.string.common_action_cancel, null)
    .show()
}
