/*
 * Shows one SebId passed in through the fragment arguments and lets the user remove it after a
 * confirmation dialog. onCreate builds the injected model and presenter, which must exist before
 * any removal runs. onViewCreated sets up the toolbar and fills in the name and the issue and
 * expiry dates. Choosing delete leads to revokeSebId, which subscribes to the model's removal and
 * routes progress, success and failure back into showSebIdStatus, showCompleted and onError.
 */
package se.sollenia.feature.tools.sebid.details

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import bindings.viewBinding
import navigation.WebViewCallbacks
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import disposables.bindTo
import disposables.viewLifecycle
import app.util.ErrorDialogs
import app.util.Formats
import injection.DaggerSebIdDetailsComponent
import mvp.bindToState
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.SebIdErrorTracker
import se.sollenia.analytics.trackers.ViewTracker
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.tools.databinding.FragmentSebidDetailsBinding
import se.sollenia.feature.tools.sebid.BaseSebIdFragment
import se.sollenia.feature.tools.sebid.SebIdPresenter
import se.sollenia.feature.tools.sebid.SebIdDetailsView
import se.sollenia.feature.tools.sebid.data.SebId
import se.sollenia.ungdom.R
import session.sessionProvider

class SebIdDetailsFragment : BaseSebIdFragment(R.layout.fragment_sebid_details), SebIdDetailsView, WebViewCallbacks
{
    // This is set only when the arguments carry a SebId. While it is null, the options menu
    // handles nothing.
    private var sebId: SebId? = null
    // This is assigned in onCreate. revokeSebId reads it and would hit an uninitialised lateinit
    // if it ran earlier.
    private lateinit var presenter: SebIdPresenter


    val binding by viewBinding(FragmentSebidDetailsBinding::bind)


    // ------------------------------------------------------------------------
    // region Lifecycle ...
    // ------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the component from the application and session components and wraps its model in
        // the presenter. It keeps a reference to the presenter, then ties it to this lifecycle and
        // saved-state registry under a fixed key.
        DaggerSebIdDetailsComponent.builder()
            .appComponent(BaseApplication.getComponentFrom(requireContext()))
            .sessionComponent(sessionProvider().sessionComponent())
            .build()
            .let { SebIdDetailsPresenterImpl(it.model()) }
            .also { presenter = (it) }
            .bindToState(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar)

        appCompatActivity.supportActionBar?.let {
            it.customView = null
            it.setDisplayHomeAsUpEnabled(true)
        }
        getActionBar()?.setTitle(R.string.tools_sebid_details_title)


        // With no SebId argument, the texts are left unset and sebId stays null.
        arguments?.getParcelable<SebId>(ARGUMENT_SEB_ID)?.let {
            sebId = (it)

            binding.sebIdDetailsNameText.text = it._formattedIdString.value

            // Both dates are parsed as ISO strings and shown in day-month-year form.
            Formats.getInstance().let { fmt ->
                binding.sebIdDetailsIssuedText.text =
                    Formats.formatDayMonthYear(fmt.parseIsoDate(it.issueDate!!))

                binding.sebIdDetailsExpiryText.text =
                    Formats.formatDayMonthYear(fmt.parseIsoDate(it.expiryDate))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so returning to this screen records another view.
        ViewTracker.trackView("seb-id-detail", null)
    }

    // Delegates to the navigator and always reports the back action as handled.
    override fun navigateBack(): Boolean
    {
        navigator.navigateBack()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_delete, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false early, so no menu item is consumed when no SebId was loaded.
        val sebId = (sebId ?: return false)

        return when (item.itemId) {
            R.id.menu_delete -> {
                // The confirm button removes the SebId captured above; cancel only closes the
                // dialog.
                MaterialAlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
                    .setTitle(getString(R.string.tools_sebid_remove_dialog_title))
                    .setMessage(R.string.tools_sebid_remove_dialog_msg)
                    .setPositiveButton(getString(R.string.common_action_remove))
                    { _, _ ->
                        revokeSebId(this, sebId)
                    }
                    .setNegativeButton(getString(R.string.common_action_cancel), null)
                    .show()

                true
            }
            else -> false
        }
    }

    // ------------------------------------------------------------------------
    // endregion
    // ------------------------------------------------------------------------


    // ------------------------------------------------------------------------
    // region Events ...
    // ------------------------------------------------------------------------

    /** Removes [sebId], as the delete dialog's confirm does. */
    fun revokeSebId(sebId: SebId) = revokeSebId(this, sebId)

    private fun revokeSebId(view: SebIdDetailsFragment, sebId: SebId)
    {
        // The cast holds because onCreate always stores a SebIdDetailsPresenterImpl.
        val presenter = view.presenter as SebIdDetailsPresenterImpl

        // doOnSubscribe shows the progress dialog as the removal starts, and both the success and
        // error callbacks hide it. Binding to the view lifecycle disposes the subscription
        // together with the view.
        presenter.model.removeSebId(sebId)
            .doOnSubscribe { presenter.view.showSebIdStatus() }
            .subscribe(
                { presenter.view.showCompleted() },
                { error -> presenter.view.onError(error) }
            )
            .bindTo(presenter.viewLifecycle())
    }

    // ------------------------------------------------------------------------
    // endregion
    // ------------------------------------------------------------------------


    // ------------------------------------------------------------------------
    // region SebId UI ...
    // ------------------------------------------------------------------------

    override fun showSebIdStatus()
    {
        showProgressDialog(
            getString(R.string.common_status_removing),
            false,
            null)
    }

    // This is the error path of revokeSebId. The progress dialog opened in showSebIdStatus is
    // closed before the error dialog appears.
    override fun onError(error: Throwable)
    {
        SebIdErrorTracker.trackError("SEBID_REMOVE_ERROR", error)

        hideProgressDialog()
        ErrorDialogs.showError(this, error)
    }

    // This is the success path of revokeSebId. After tracking the event and closing the progress
    // dialog, it tells the navigator that the SebId was removed.
    override fun showCompleted()
    {
        AnalyticsTracker.trackEvent("SEBID_REMOVE_SUCCESS", "seb-id", mapOf())

        hideProgressDialog()
        navigator.onSebIdRemoved()
    }

    // ------------------------------------------------------------------------
    // endregion
    // ------------------------------------------------------------------------

    companion object {
        const val ARGUMENT_SEB_ID = "ARGUMENT_SEB_ID"
    }
}
