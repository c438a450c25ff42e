/*
 * Shows three switches for one linked external account and forwards each tap to the presenter,
 * which calls back into showAccountState, showPrompt and showToggles to set them. onAttach reads
 * the account argument and builds the presenter around a TinkAccountModel. onCreate then attaches
 * the presenter to this fragment's lifecycle and saved-state registry, and onViewCreated sets up
 * the toolbar and click listeners. The account and presenter fields are lateinit, so onAttach must
 * run before either later step, an order the fragment lifecycle keeps.
 */
package se.sollenia.core.app.aggregation.settings.account

import android.content.Context
import android.os.Bundle
import android.view.View
import encode.attachView
import a6.viewBinding
import app.ui.binding.FragmentExternalAccountSettingsBinding
import se.sollenia.analytics.trackers.AnalyticsTracker.trackScreen
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.ungdom.R
import app.util.BaseFragment
import app.util.showMasError

class ExternalAccountSettingsFragment :
    BaseFragment(R.layout.fragment_external_account_settings),
    AccountSettingsViewState {

    private val binding by viewBinding(FragmentExternalAccountSettingsBinding::bind)

    private lateinit var account: TinkAccount
    internal lateinit var presenter: AccountSettingsView

    /** The screen's binding and account under the names the share switch's dispatcher kind (search.ScreenClickDispatcher 24, built by nothing) reads them by. */
    fun getBinding27(): FragmentExternalAccountSettingsBinding = binding
    fun getAccount(): TinkAccount = account

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = binding.toolbar
        getAppCompatActivity()?.setSupportActionBar(toolbar)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)
        getActionBar()?.title = account.name

        // Each listener passes the switch's checked state as read at click time. The presenter
        // saves the old value, applies the new one and sends the update.
        binding.includeSwitch.setOnClickListener { presenter.showChecked(binding.includeSwitch.isChecked) }
        binding.categorizeSwitch.setOnClickListener { presenter.showEnabled(binding.categorizeSwitch.isChecked) }
        binding.sharedSwitch.setOnClickListener { presenter.showSelected(binding.sharedSwitch.isChecked) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this, this.lifecycle, this.savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalArgumentException with this message if the bundle lacks the account.
        // requireArguments itself throws when no arguments were set.
        account = requireNotNull(requireArguments().getParcelable(ARG_ACCOUNT)) {
            "ExternalAccountSettingsFragment requires argument: account"
        }
        BaseApplication.getComponentFrom(requireContext())
        val component = BaseApplication.getComponentFrom(requireContext())

        // The model wraps this same account instance, so the presenter's edits act on the object
        // that the put use case later sends.
        presenter = ExternalAccountSettingsPresenterImpl(
            TinkAccountModel(component.putTinkAccountUseCase(), account)
        )
    }

    override fun onResume() {
        super.onResume()
        trackScreen("external-account-settings", null)
    }

    override fun showToggles(checked: Boolean, visible: Boolean) {
        binding.sharedSwitch.isChecked = checked
        binding.sharedSwitch.visibility = if (visible) View.VISIBLE else View.GONE
        binding.sharedInfo.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showPrompt(checked: Boolean, visible: Boolean) {
        with(binding) {
            categorizeSwitch.isChecked = checked
            categorizeSwitch.visibility = if (visible) View.VISIBLE else View.GONE
            categorizeInfo.visibility = if (visible) View.VISIBLE else View.GONE
            categorizeSeparator.root.visibility = if (visible) View.VISIBLE else View.GONE
            // Sharing can only be toggled while categorization is on.
            sharedSwitch.isEnabled = checked
        }
    }

    override fun showAccountState(checked: Boolean) {
        // Categorization can only be toggled while the account is included, and the include
        // switch's icon and tint follow the same flag.
        binding.categorizeSwitch.isEnabled = checked
        binding.includeSwitch.apply {
            isChecked = checked
            setIconImageRes(if (checked) R.drawable.ic_show_account_24 else R.drawable.ic_hide_account_24)
            setIconColor(if (checked) R.color.icon_accent_foreground else R.color.gray1)
        }
    }

    override fun onError(throwable: Throwable) {
        // Only MasError instances are shown to the user; any other throwable passes with no
        // feedback.
        if (throwable is MasError) {
            showMasError(this, throwable, null)
        }
    }


    companion object {
        /**
         * Same key string as the activity's EXTRA_ACCOUNT, which writes the argument this fragment
         * reads, so the two must stay equal.
         */
        private const val ARG_ACCOUNT = "account"
    }
}
