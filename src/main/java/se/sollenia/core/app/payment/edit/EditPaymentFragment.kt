package se.sollenia.core.app.payment.edit

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import addpayment.AddPaymentComponentImpl
import app.dialogs.DialogButtonListener
import app.util.BankListLoader
import app.util.BaseFragment
import app.util.ErrorDialogs
import app.util.ViewUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.common.util.FieldError
import se.sollenia.core.app.payment.form.PaymentComponentHost
import se.sollenia.core.app.payment.form.PaymentFormFragment
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.ungdom.R

/**
 * Edits one payment of a bunt; EditPaymentActivity hosts it with the bunt task under "bunt_task".
 * The payment form (the layout's child, injected from the payment component as on the add payment
 * screen) shows the task the presenter reads. The menu's save saves the form's task; its delete asks
 * first (DialogButtonListener) and then answers the bunt task, which takes it off the list.
 */
class EditPaymentFragment : BaseFragment(R.layout.fragment_edit_payment), EditPaymentView, PaymentComponentHost,
    PaymentFormFragment.OnPaymentFormErrorListener {

    private val component by lazy {
        AddPaymentComponentImpl(
            BaseApplication.coreComponent(requireContext()),
            BaseApplication.accountsComponent(requireContext()),
            BaseApplication.signingComponent(requireContext()),
            BaseApplication.getComponentFrom(requireContext())
        )
    }

    private lateinit var presenter: EditPaymentPresenter

    /** The presenter, under the name the dialog listeners call (MultiDialogClickListener 12). */
    fun getPresenter() = presenter
    private var saveItem: MenuItem? = null
    private val form get() = childFragmentManager.findFragmentById(R.id.paymentForm) as PaymentFormFragment

    override fun getPaymentComponent(): PaymentComponentHost.PaymentFormInjector = component

    override fun getBuntTask(): SebBuntTask = requireArguments().getParcelable("bunt_task")!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val masAdapter = BaseApplication.getComponentFrom(requireContext()).masAdapter
        presenter = EditPaymentPresenter(EditPaymentTaskLoader(masAdapter, BankListLoader(requireContext())))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        presenter.fetchTask()
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        saveItem = menu.add(R.string.edit_payment_save).setOnMenuItemClickListener {
            form.presenter.task?.takeIf { form.presenter.isInputValid }?.let { presenter.saveTask(it) }
            true
        }.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(R.string.common_action_delete).setOnMenuItemClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.edit_payment_delete_message)
                .setPositiveButton(R.string.common_action_delete, DialogButtonListener(DELETE_PAYMENT_CONFIRM_OK_LISTENER, this))
                .setNegativeButton(R.string.common_action_cancel, DialogButtonListener(DELETE_PAYMENT_CONFIRM_OK_LISTENER, this))
                .show()
            true
        }
    }

    override fun showProgress() {
        view?.findViewById<View>(R.id.progress)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<View>(R.id.progress)?.visibility = View.GONE
    }

    /** The save has started (the presenter calls it as the save is subscribed): progress shows until the task is updated. */
    override fun showSaved() = showProgress()

    /** The bunt task is answered: the screen is left. */
    override fun showDeleted() {
        activity?.finish()
    }

    override fun onError(error: Throwable) {
        hideProgress()
        ErrorDialogs.showError(this, error)
    }

    override fun onFieldChanged(error: FieldError) {}

    override fun showTask(sebTask: SebTask) {
        hideProgress()
        form.presenter.showTask(sebTask)
    }

    override fun setSaveEnabled(enabled: Boolean) {
        saveItem?.isEnabled = enabled
    }

    override fun hideKeyboard() {
        ViewUtils.hideKeyboard(activity)
    }

    companion object {
        /** DialogButtonListener's id for the delete confirmation's buttons. */
        private const val DELETE_PAYMENT_CONFIRM_OK_LISTENER = 9

        /** The delete confirmation's buttons: only the positive one deletes. */
        @JvmStatic
        fun onDeleteDialogClick(fragment: EditPaymentFragment, which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                fragment.presenter.deleteTask()
            }
        }
    }
}
