/*
 * A non-cancelable dialog where the user confirms or enters a name before a payment recipient is
 * saved. onCreate builds the presenter and reads the recipient from the arguments. onViewCreated
 * fills a read-only number field and an editable name field, and the positive button passes both
 * values to the presenter. The presenter then calls back through showProgress, hideProgress,
 * onError and closeScreen. closeScreen tells the target fragment about the saved recipient when
 * that fragment implements SaveRecipientListener.
 */
package se.sollenia.core.app.payment.saverecipient

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.sollenia.core.base.databinding.DialogSaveRecipientBinding
import ui.dialog.BaseDialogFragment
import mvp.attach
import providers.FeatureFactory
import providers.ModelFactory
import providers.RepositoryFactory
import app.di2.ScopedProvider
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider
import se.sollenia.accounts.details.cardservices.mvp.CardServicesProvider
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.payment.form.EditableFormFieldView
import se.sollenia.core.app.payment.form.FieldBorderDrawable
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientMissingNameException
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientPresenterContract
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientDialogView
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.ungdom.R
import app.util.ErrorDialogs
import app.util.Formats
import app.util.ViewUtils
import viewutils.viewBinding
import java.util.Locale

class SaveRecipientDialogFragment : BaseDialogFragment(), SaveRecipientDialogView {

    private val binding by viewBinding(DialogSaveRecipientBinding::bind)

    /**
     * Read from the arguments in onCreate, then changed in place: its name follows the name field
     * as the user types.
     */
    lateinit var recipient: SebRecipient
        private set

    lateinit var presenter: SaveRecipientPresenterContract
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the presenter from the application component.
        val component = BaseApplication.getComponentFrom(requireContext())
        val requestRepositoryFactory = RepositoryFactory(component)
        val featureFactory = TransactionDetailsProvider.create(FeatureFactory(component))
        val deviceModelFactory = ModelFactory(component)

        val saveRecipientPresenterFactory = ScopedProvider.wrap(
            CardServicesProvider(
                requestRepositoryFactory,
                featureFactory,
                ScopedProvider.wrap(
                    TransactionDetailsProvider(
                        deviceModelFactory,
                        16,
                    ),
                ),
                5,
            ),
        )

        // The cast assumes the provider yields a SaveRecipientPresenterContract. Any other type throws
        // ClassCastException.
        presenter = saveRecipientPresenterFactory.get() as SaveRecipientPresenterContract

        // A missing argument throws here, so callers must supply the recipient under
        // args_recipient.
        val recipient = requireArguments().getParcelable<SebRecipient>(ArgsRecipient)
            ?: throw IllegalArgumentException("Recipient is required.")
        this.recipient = recipient

        // Runs only after presenter and recipient are both set, and ties the presenter to this
        // fragment's lifecycle and saved-state registry under a fixed key.
        presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_save_recipient, container, false)

        // Without the default window background, the dialog shows only the layout's own
        // background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.accountNumber.value = Formats.getInstance().formatRecipientNumber(recipient.number, recipient.type)
        // Badge text: pg gives PG, and an account with country code se gives SE. An account
        // without a country code, or any other type, gets a blank badge.
        val countryId: String = when (recipient.type) {
            SebRecipientType.bg ->
                "BG"
            SebRecipientType.pg ->
                "PG"
            SebRecipientType.account ->
                (recipient.countryCode ?: "").uppercase(Locale.ROOT)
            else -> ""
        }
        binding.accountNumber.setBadge(countryId)
        // Only the name can be edited. The number is shown for reference.
        binding.accountNumber.isEnabled = false

        binding.name.maxLength = 25
        binding.name.setInputType(
            InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
        )

        // Account recipients start with no name, so the field gets focus and the keyboard. Other
        // types are prefilled with their formatted existing name.
        if (recipient.type == SebRecipientType.account) {
            binding.name.requestFocus()
            ViewUtils.showKeyboard(binding.name.getValueView())
        } else {
            val name: String = Formats.getInstance().formatName(recipient.name)
            binding.name.value = name
        }

        // Copies the starting field value into the recipient, so a user who never types still has
        // that name reported by closeScreen.
        recipient.apply { this.name = binding.name.value }

        val fieldBorder = FieldBorderDrawable(context, listOf(binding.accountNumber, binding.name))
        binding.container.background = fieldBorder

        binding.name.listener = object : EditableFormFieldView.EditableFormFieldListener {
            override fun onTextChanged(input: String?) {
                // On every edit, the text is copied into the recipient and any error left by an
                // earlier failed save is cleared.
                input.let {
                    recipient.apply { this.name = input }
                    binding.name.setError(null)
                }
            }

            override fun onEditClicked() {}
            override fun onFocusChanged(hasFocus: Boolean) {}
        }

        // The presenter receives the recipient and the current field values. Its outcome comes
        // back through the view methods below.
        binding.buttonPositive.setOnClickListener {
            presenter.saveRecipient(
                recipient,
                binding.accountNumber.value,
                binding.name.value,
            )
        }

        binding.buttonNegative.setOnClickListener { dismiss() }
    }

    /**
     * Locks the name field and both buttons while a save is running, so the user can neither
     * resubmit nor cancel midway. hideProgress undoes all four changes.
     */
    override fun showProgress() {
        binding.progressBar.show()
        binding.name.isEnabled = false
        binding.buttonNegative.isEnabled = false
        binding.buttonPositive.isEnabled = false
    }

    override fun hideProgress() {
        binding.progressBar.hide()
        binding.name.isEnabled = true
        binding.buttonNegative.isEnabled = true
        binding.buttonPositive.isEnabled = true
    }

    /**
     * The back key and taps outside do not close the dialog. Only the negative button or
     * closeScreen dismisses it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            isCancelable = false
        }

    override fun closeScreen() {
        (targetFragment as? SaveRecipientListener)?.onSaveRecipient(recipient)
        dismiss()
    }

    override fun onError(throwable: Throwable) {
        // A missing name is shown inline and keeps the dialog open for correction. Any other error
        // goes to the shared error dialog.
        if (throwable is SaveRecipientMissingNameException) {
            binding.name.setError(getString(R.string.save_recipient_error_empty_name))
            return
        }

        ErrorDialogs.showError(this, throwable)
    }

    /**
     * The target fragment implements this to receive the recipient after a successful save.
     */
    interface SaveRecipientListener {
        fun onSaveRecipient(recipient: SebRecipient)
    }

    companion object {
        private const val ArgsRecipient = "args_recipient"
    }
}
