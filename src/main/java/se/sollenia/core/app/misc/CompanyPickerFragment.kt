/*
 * A dialog fragment that shows the session's companies as rows with radio buttons, lets the user
 * choose one and, on OK, stores that choice and passes it to the presenter. onCreate builds the
 * presenter, preferences and use cases, binds the presenter and watches the session so that a lock
 * closes the dialog; onCreateDialog then creates the binding and the alert with its logout and OK
 * buttons. The CompanyListView callback showCompanies fills the rows, restores the stored pick and
 * hands off to updateSelection, which keeps the checked row, selectedCompany and OK's enabled
 * state in step. companies, selectedCompany and hasSelectedCurrent are shared by those methods,
 * the click handlers and onDestroy, which in pick mode falls back to the first company if no
 * choice was made.
 */
package se.sollenia.core.app.misc

import dialogs.AlertDialogBuilder
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.core.EnvironmentInfo
import ui.dialog.BaseDialogFragment
import ml.CompanyInfo
import app.extensions.getBaseApplication
import app.util.Formats
import app.di2.DoubleCheck
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.dialogs.DialogButtonListener
import presenters.bindPresenter
import se.sollenia.accountinfo.AccountInfoModule
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider
import se.sollenia.accounts.details.cardservices.mvp.CardServicesProvider
import se.sollenia.accounts.info.mvp.ProviderFactory
import se.sollenia.accounts.payments.paymentsroot.mvp.PaymentsModelFactory
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity.MigrationErrorListener
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.MasCompanyMessageStatus
import se.sollenia.ungdom.R
import se.sollenia.ungdom.databinding.CompanyPickerFragmentBinding
import se.sollenia.ungdom.databinding.RadioBtnLayoutBinding
import vl.LockState
import usecase.TriggerLogoutUseCase
import usecase.GetSessionStateUseCase

class CompanyPickerFragment : BaseDialogFragment(), CompanyListView {

    /**
     * Read once in onCreate and passed to the presenter, so it must be set before then, as both
     * Factory methods do.
     */
    var listener: ActionListener? = null

    override fun showCompanies(companies: List<CompanyInfo>) {
        this.companies = companies
        // The list is stored even when empty, but then the earlier rows and the loading indicator
        // are left as they were.
        if (companies.isEmpty()) return

        // Clearing first stops repeated calls from stacking rows, and it keeps child index i equal
        // to company index i, which updateSelection relies on through getChildAt.
        binding.roles.removeAllViews()
        for ((index, company) in companies.withIndex()) {
            val isLast = index == companies.lastIndex

            val radioBtnLayoutBinding = RadioBtnLayoutBinding.inflate(layoutInflater, binding.roles, false)
            radioBtnLayoutBinding.labelView.text = Formats.getInstance().format(company.details.name)
            val isBlockingCompany = company.isCompanyBlocked()
            radioBtnLayoutBinding.warningIcon.apply {
                isVisible = isBlockingCompany
            }

            if (isLast) {
                radioBtnLayoutBinding.radioDivider.isVisible = false
            }

            radioBtnLayoutBinding.root.apply {
                // A disabled row ignores taps, so a blocked company can only become selected
                // through the stored pick or the first-company default, and updateSelection then
                // turns OK off.
                isEnabled = !isBlockingCompany
                setOnClickListener { updateSelection(company) }
            }

            binding.roles.apply {
                addView(radioBtnLayoutBinding.root)
            }
            // If several companies match the stored pick, the last match wins. hasSelectedCurrent
            // is set here or by OK, never by a tap, and onDestroy reads it.
            if (preferences.isCompanyPicked(company.details.id)) {
                hasSelectedCurrent = true
                selectedCompany = company
            }
        }
        // For example, with companies A, B, C and a stored pick of B, B is checked; with no match,
        // A is checked and hasSelectedCurrent stays false.
        updateSelection(selectedCompany ?: companies.first())
        // The loading indicator is hidden only after all rows are in place.
        binding.rolePickerLoading.isGone = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = CompanyPickerFragmentBinding.inflate(layoutInflater)

        // A null login date gives an empty label; otherwise the time is formatted as hours and
        // minutes, such as 09:05, and inserted into the string.
        binding.loginState.text = getBaseApplication().loginDate?.let {
            getString(R.string.logged_in_since, Formats.getDateFormat("HH:mm").format(it))
        } ?: ""

        val alertDialogBuilder = AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
            .apply {
                setView(binding.root)
                setTitle(R.string.company)
                setNegativeButton(R.string.logout, DialogButtonListener(6, this@CompanyPickerFragment))
                // OK gets no click listener here. The show listener below is given both the dialog
                // and this fragment.
                setPositiveButton(R.string.common_action_ok, null)
            }

        return alertDialogBuilder.create().apply {
            setOnShowListener(DialogShowListener(this, this@CompanyPickerFragment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Wire up the dialog's dependencies
        val appComponent = BaseApplication.getComponentFrom(requireActivity())
        val featureComponent = BaseApplication.featureComponent(requireActivity())
        val masAdapterProvider = MasAdapterProvider(appComponent)
        val injectorProvider = InjectorProvider(appComponent)
        val sessionRepositoryProvider = SessionRepositoryProvider(appComponent)
        val triggerSwitchRoleFactory = AccountInfoModule(sessionRepositoryProvider, 22)
        val activateRoleFactory = TransactionDetailsProvider(sessionRepositoryProvider, 23)
        val getSessionStateFactory = AccountInfoModule.create(sessionRepositoryProvider)
        val featureDependencyProvider = FeatureDependencyProvider(featureComponent)
        val sharedDependencyProvider = SharedDependencyProvider(appComponent)
        val paymentProductsFactory = ProviderFactory(featureDependencyProvider, sharedDependencyProvider, 9)
        val modelProvider = DoubleCheck.provider(
            PaymentsModelFactory(
                masAdapterProvider,
                injectorProvider,
                triggerSwitchRoleFactory,
                activateRoleFactory,
                getSessionStateFactory,
                paymentProductsFactory,
                2
            )
        )
        val presenterDependencyProvider = PresenterDependencyProvider(appComponent)
        // The provider's result is cast, so anything other than a CompanyPickerPresenter throws
        // ClassCastException here.
        presenter = DoubleCheck.provider(
            CardServicesProvider(modelProvider, presenterDependencyProvider, sharedDependencyProvider, 3)
        ).get() as CompanyPickerPresenter

        // The result is discarded, so this line only fails with IllegalStateException when the
        // dependency is null.
        checkNotNull(appComponent.fragmentDependency())
        preferences = checkNotNull(appComponent.sebPreferences())
        getSessionState = GetSessionStateUseCase(checkNotNull(appComponent.sessionRepository()))
        companyUseCase = TriggerLogoutUseCase(checkNotNull(appComponent.sessionRepository()))
        bindPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        // The listener is passed along only now, so setting it later does not reach the presenter.
        presenter.setDialogListener(listener)

        // A missing argument throws on the !!, and an unknown name throws IllegalArgumentException
        // from valueOf. Switch mode leaves isPickMode false.
        isPickMode = PickerMode.valueOf(requireArguments().getString(PICKER_MODE_KEY)!!) == PickerMode.Pick

        // React once the session reaches the locked state while the dialog is started
        lifecycleScope.launch {
            // Only Locked states pass the filter, and each one dismisses the dialog. Using
            // dismissAllowingStateLoss lets this work even after the state has been saved.
            getSessionState()
                .flowWithLifecycle(lifecycle)
                .filterIsInstance<LockState.Locked>()
                .collect {
                    onLockStateChanged()
                }
        }
    }

    /**
     * This walks companies by index and binds row i, so it needs showCompanies to have built the
     * rows in the same order. For example, choosing B among A, B, C checks only row 1 and attaches
     * SelectedCompanyLayoutListener to that row alone.
     */
    private fun updateSelection(company: CompanyInfo) {
        selectedCompany = company
        setPositiveButtonEnabled(!company.isCompanyBlocked())
        companies?.forEachIndexed { i, role ->
            val radioBinding = RadioBtnLayoutBinding.bind(binding.roles.getChildAt(i))
            val isNew = role.details.id == company.details.id
            if (isNew) radioBinding.root.viewTreeObserver.addOnGlobalLayoutListener(
                SelectedCompanyLayoutListener(this, radioBinding)
            )
            radioBinding.firstView.isChecked = isNew
        }
    }

    /** A row click (ClickActionListener kind 14) selects that company, as the rows' own listeners do. */
    fun onRoleSelected(company: CompanyInfo) = updateSelection(company)

    /** OK: the selected company becomes the active one and is remembered as the last pick. */
    fun onResetClick() {
        // With no selection, nothing is stored or reported, but the dialog is still dismissed.
        selectedCompany?.let {
            preferences.setLastCompanyPicked(it.details.id)
            presenter.onCompanySelected(it)
            hasSelectedCurrent = true
        }
        dismiss()
    }

    /** OK is offered only for a company that may be activated. */
    fun setPositiveButtonEnabled(enabled: Boolean) {
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = enabled
    }

    /** The session was locked: the choice is no longer the user's to make. */
    fun onLockStateChanged() = dismissAllowingStateLoss()

    override fun onDestroy() {
        // In pick mode, if no company matched the stored pick, the first company is persisted and
        // reported on teardown. A tapped selection counts only once confirmed with OK, which sets
        // hasSelectedCurrent.
        companies?.takeIf { it.isNotEmpty() && !hasSelectedCurrent && isPickMode }?.let {
            val newCompany = it.first()
            preferences.setLastCompanyPicked(newCompany.details.id)
            presenter.onCompanyRemoved(newCompany)
        }
        // Dropping the list makes any later updateSelection loop skip its rows.
        companies = null
        super.onDestroy()
    }

    /**
     * Each method sets the mode argument that onCreate requires; the pick variant's
     * MigrationErrorListener is assigned to the same listener field.
     */
    object Factory {
        fun newSwitchInstance(listener: ActionListener): CompanyPickerFragment {
            return CompanyPickerFragment().apply {
                this.listener = listener
                arguments = bundleOf(PICKER_MODE_KEY to PickerMode.Switch.name)
            }
        }

        fun newPickInstance(listener: MigrationErrorListener): CompanyPickerFragment {
            return CompanyPickerFragment().apply {
                this.listener = listener
                arguments = bundleOf(PICKER_MODE_KEY to PickerMode.Pick.name)
            }
        }
    }

    lateinit var presenter: CompanyPickerPresenter
    lateinit var preferences: SebPreferences
    lateinit var getSessionState: GetSessionStateUseCase
    lateinit var companyUseCase: TriggerLogoutUseCase
    lateinit var binding: CompanyPickerFragmentBinding
    /**
     * Set by showCompanies and cleared in onDestroy. Its order matches the row views.
     */
    var companies: List<CompanyInfo>? = null
    var selectedCompany: CompanyInfo? = null
    /**
     * Set by a stored-pick match or by OK, and read in onDestroy.
     */
    var hasSelectedCurrent = false
    var isPickMode = false

    /** [preferences] and [presenter] under the names the picker's OK kind (search.ScreenClickDispatcher else, built by nothing) calls. */
    @JvmName("pickPreferences") fun getPreferences(): SebPreferences = preferences
    @JvmName("pickPresenter") fun getPresenter(): CompanyPickerPresenter = presenter

    enum class PickerMode {
        Switch, Pick
    }

    companion object {
        const val PICKER_MODE_KEY = "args.pickerMode"
        const val DEFAULT_INDEX = 0

        fun CompanyInfo.isCompanyBlocked(): Boolean {
            // Makes sure the environment singleton has been created
            EnvironmentInfo.getInstance()
            // This is true only when BuildConfigUtil.isDebug is set and the status is BLOCKING; in
            // every other case a company counts as selectable.
            return BuildConfigUtil.isDebug && this.masMessageStatus == MasCompanyMessageStatus.BLOCKING
        }
    }
}
