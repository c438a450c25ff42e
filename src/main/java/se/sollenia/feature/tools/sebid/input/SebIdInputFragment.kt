/*
 * Collects a personal number, checks its length and passes it to the injected presenter, then
 * reacts to the presenter's results through the SebIdYouthView callbacks. onCreate must run first:
 * it builds the Dagger component, fills the lateinit fields and attaches the presenter to the
 * lifecycle and saved-state registry. onViewCreated then wires the toolbar, the input listeners
 * and the continue button to this fragment. A request shows a progress dialog through showEmpty,
 * and showYouth or onError hides it again before navigating or showing an error dialog.
 */
package se.sollenia.feature.tools.sebid.input

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import bindings.viewBinding
import com.google.android.material.datepicker.PersonalNumberFocusListener
import components.findComponentProvider
import app.ui.binding.DaggerSebIdComponent
import app.dialog.MessageDialogFragment
import app.util.DemoMode
import app.util.ErrorDialogs
import javax.inject.Inject
import mvp.attachPresenter
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.SebIdErrorTracker
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.onboarding.ActionClickListener
import se.sollenia.core.app.otp.verify.FragmentEditorActionListener
import se.sollenia.core.app.otp.verify.FragmentLongClickListener
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.tools.databinding.FragmentSebidInputBinding
import se.sollenia.feature.tools.sebid.BaseSebIdFragment
import se.sollenia.feature.tools.sebid.SebIdYouthView
import se.sollenia.feature.tools.sebid.data.YouthWithSebIds
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.ungdom.R

class SebIdInputFragment : BaseSebIdFragment(R.layout.fragment_sebid_input), SebIdYouthView {
    val binding by viewBinding(FragmentSebidInputBinding::bind)

    @Inject
    lateinit var presenter: InputPresenter

    @Inject
    lateinit var preferences: SebPreferences

    override fun onResume() {
        super.onResume()
        AnalyticsTrackers.trackScreen("seb-id-enter-personal-number", null)
    }

    /** [onSubmit], under the name the personal number field's done action calls. */
    fun submitPersonalNumber(personalNumber: String) = onSubmit(personalNumber)

    /**
     * Input shorter than 12 characters only sets the error on the wrapper, and the presenter is
     * not called. For example, a 10-character entry shows the length error. Longer input sends the
     * field's current text to the presenter.
     */
    fun onSubmit(personalNumber: String) {
        // A personal number needs at least 12 digits
        if (personalNumber.length < 12) {
            val error = getString(R.string.tools_sebid_psn_length_error)
            binding.sebIdPsnInputWrapper.error = error
        } else {
            presenter.submit(binding.sebIdPsnInput.text.toString())
        }
    }

    /**
     * Success is tracked before the progress dialog from showEmpty is hidden, and only then does
     * the navigator open the list of ids.
     */
    override fun showYouth(youthWithSebIds: YouthWithSebIds) {
        AnalyticsTracker.trackEvent("SEBID_FETCH_SEBID_SUCCESS", "seb-id", emptyMap())
        hideProgressDialog()
        getNavigator().showSebIds(youthWithSebIds)
    }

    /**
     * Errors are handled in three ways. A MasError below 500, such as 404, shows a fixed message
     * dialog tagged "fetch_seb_ids_error". A MasError of 500 or above goes to
     * ErrorDialogs.showMasError. Any other Throwable goes to ErrorDialogs.showError.
     */
    override fun onError(error: Throwable) {
        SebIdErrorTracker.trackError("SEBID_FETCH_SEBID_ERROR", error)
        hideProgressDialog()
        if (error is MasError) {
            val masError = error as MasError
            if (masError.statusCode < 500) {
                MessageDialogFragment.newInstanceWithPositiveButton(
                    getString(R.string.tools_sebid_generic_error_title),
                    getString(R.string.tools_sebid_fetch_ids_error_msg),
                    getString(R.string.common_action_ok),
                    null
                ).showForActivity(
                    activity,
                    "fetch_seb_ids_error"
                )
            } else {
                ErrorDialogs.showMasError(this, masError, null)
            }
        } else {
            ErrorDialogs.showError(this, error)
        }
    }

    /**
     * The progress dialog shown here stays up until showYouth or onError hides it.
     */
    override fun showEmpty() {
        showProgressDialog("", false, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachPresenter. Reading the lateinit presenter before it
        // is set throws UninitializedPropertyAccessException.
        DaggerSebIdComponent.builder()
            .appComponent(BaseApplication.getComponentFrom(requireContext()))
            .toolsDependencies(findComponentProvider(this).toolsDependencies())
            .build()
            .inject(this)
        attachPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity. The
        // toolbar becomes the support action bar with no subtitle and with the up arrow shown.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar)
        val actionBar = appCompatActivity.supportActionBar
        if (actionBar != null) {
            actionBar.setSubtitle(null)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        binding.sebIdPsnInput.setOnEditorActionListener(FragmentEditorActionListener(1, this))
        binding.sebIdPsnInput.addTextChangedListener(SebIdInputTextWatcher(this))
        binding.sebIdPsnInput.onFocusChangeListener = PersonalNumberFocusListener(3, this)
        // The long-click listener on the hint text exists only in debug builds.
        if (BuildConfigUtil.isDebug) {
            binding.inputPsnHintText.setOnLongClickListener(FragmentLongClickListener(this, 1))
        }
        // In demo mode the field is disabled and filled with a fixed value, so the user cannot
        // type another number.
        if (DemoMode.isEnabled()) {
            binding.sebIdPsnInput.isEnabled = false
            binding.sebIdPsnInput.setText("200901020304")
        }
        binding.inputPsnContinueBtn.setOnClickListener(ActionClickListener(23, this))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_info, menu)
    }

    /**
     * Only the info item is consumed. Any other item returns false so other handlers can process
     * it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_info) {
            getNavigator().navigateTo(2, 0L)
            return true
        }
        return false
    }
}
