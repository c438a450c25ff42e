/*
 * Drives a payment form of receiver, message, amount, date, sender and note fields, while the
 * injected presenter holds the task and pushes state back through the overridden methods here.
 * onCreate needs a PaymentComponentHost parent to inject the presenter before it is attached and
 * restored, and onAttach resolves the error listener from the parent fragment or the activity.
 * onViewCreated copies the binding's views into fields and wires listeners that feed input to the
 * presenter. Host actions go through the nullable callbacks, and a date tap hides the keyboard so
 * DatePickerResultReceiver can reset the parent's offset.
 */
package se.sollenia.core.app.payment.form

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.BankHolidayCalendar
import app.util.BaseFragment
import app.util.ViewUtils
import bindings.viewBinding
import com.melsanor.apputils.appcompat.ui.Interpolators
import se.sollenia.core.app.payment.form.DatePickerDialogFragment.DatePickerListener
import java.util.Date
import javax.inject.Inject
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment.RecipientListener
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.common.util.FieldError
import app.util.Formats
import se.sollenia.core.app.payment.saverecipient.SaveRecipientDialogFragment
import se.sollenia.core.app.ui.AmountTextWatcher
import se.sollenia.core.app.ui.ShadowFadeAnimation
import se.sollenia.core.app.ui.ShowHideTransition
import se.sollenia.core.app.util.SebPreferences
import app.ui.binding.PaymentFormBinding
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.adapter.task.SebTaskField
import se.sollenia.ungdom.R
import app.ui.binding2.IskTaxWarningBinding

class PaymentFormFragment : BaseFragment(0), PaymentFormPresenter, RecipientListener, SaveRecipientDialogFragment.SaveRecipientListener, DatePickerListener {

    /**
     * Only valid once the view exists; onViewCreated reads it once and keeps each child in its own
     * field.
     */
    internal val binding by viewBinding(PaymentFormBinding::bind)

    /**
     * Injected in onCreate by the host's component; attach, start, stop and detach follow this
     * fragment's lifecycle.
     */
    @Inject
    lateinit var presenter: PaymentFormView
    @Inject
    lateinit var bankDaysProvider: BankHolidayCalendar
    @Inject
    lateinit var preferences: SebPreferences

    /**
     * Kept so updateAccount can detach it while writing an automatic amount and reattach it
     * afterwards.
     */
    private var amountTextWatcher: AmountTextWatcher? = null
    /**
     * These views are assigned in onViewCreated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var iskTaxWarning: IskTaxWarningBinding
    internal lateinit var receiverField: FormFieldView
    internal lateinit var messageField: MessageFieldView
    internal lateinit var amountField: EditableFormFieldView
    internal lateinit var dateField: DateFieldView
    internal lateinit var senderField: FormFieldView
    internal lateinit var noteField: NoteFieldView
    private lateinit var fieldContainer: ViewGroup
    private lateinit var topContainer: LinearLayout
    private lateinit var bottomContainer: LinearLayout
    private lateinit var saveRecipientView: SaveRecipientView

    /**
     * Set from outside; while it is null, host actions such as editing, submitting, button state
     * and the bottom sheet are skipped.
     */
    var callbacks: PaymentComponentCallbacks? = null
    /**
     * Resolved in onAttach and non-null once it returns, since attaching fails otherwise.
     */
    private var errorListener: OnPaymentFormErrorListener? = null
    /**
     * True after onRecipientSelected, false after a manual or repeatable recipient update; gates
     * the message-field auto-focus in updateFieldEnabledStates.
     */
    private var recipientSelected: Boolean = false
    /**
     * Comes from the layout attribute in onInflate, so it stays false when the fragment is created
     * in code; it gates the save-recipient row.
     */
    private var saveRecipientEnabled: Boolean = false

    /**
     * When set, the field that gets focus and the keyboard 500 ms after a valid recipient is
     * selected; null leaves focus alone.
     */
    internal var focusTarget: EditableFormFieldView? = null

    /**
     * A parent fragment implementing the interface takes precedence over the activity; if neither
     * does, attaching fails with a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val parent = parentFragment
        errorListener = if (parent != null && parent is OnPaymentFormErrorListener) {
            parent
        } else {
            if (activity !is OnPaymentFormErrorListener) {
                throw RuntimeException("Parent must implement OnPaymentFormErrorListener interface")
            }
            activity as OnPaymentFormErrorListener
        }
    }

    /**
     * Reads index 0 of the PaymentFormFragment styleable, defaulting to false, and recycles the
     * typed array afterwards.
     */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        val array = context.obtainStyledAttributes(attrs,
                R.styleable.PaymentFormFragment)
        saveRecipientEnabled = array.getBoolean(0, false)
        array.recycle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PaymentFormBinding.inflate(inflater).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        iskTaxWarning = binding.iskTaxWarning
        receiverField = binding.receiverField
        messageField = binding.messageField
        amountField = binding.amountField
        dateField = binding.dateField
        senderField = binding.senderField
        noteField = binding.noteField
        fieldContainer = binding.formLayout
        topContainer = binding.topContainer
        bottomContainer = binding.bottomContainer
        saveRecipientView = binding.saveRecipient

        // Receiver edits go to the host only when the presenter already has a task.
        receiverField.setOnClickListener { presenter.task?.let { callbacks?.onTaskReceiverEdited(it, receiverField) } }

        messageField.valueView.imeOptions = EditorInfo.IME_ACTION_NEXT
        messageField.setTypeListener { callbacks?.expandBottomSheet() }
        messageField.setListener(MessageFieldListener(this))

        // One AmountKeyListener is created lazily and shared by every form instance through its
        // static slot.
        if (AmountKeyListener.instance == null) {
            AmountKeyListener.instance = AmountKeyListener()
        }
        amountField.setKeyListener(AmountKeyListener.instance)
        amountTextWatcher = AmountTextWatcher(15, 2)
        amountField.addTextChangedListener(amountTextWatcher)
        amountField.valueView.imeOptions = EditorInfo.IME_ACTION_NEXT
        amountField.valueView.setOnEditorActionListener(EditorNextActionListener(this))
        amountField.setListener(AmountFieldListener(this))
        // Defaults are applied before the DateTextWatcher is added, so any text change they cause
        // does not reach presenter.setDueDate.
        updateDateDefaults()
        dateField.addTextChangedListener(se.sollenia.core.app.payment.form.DateTextWatcher(this))
        dateField.setOnClickListener(se.sollenia.core.app.payment.form.DateFieldListener(this))
        senderField.setOnClickListener {
            presenter.task?.let { callbacks?.onTaskSenderEdited(it, senderField) }
        }
        noteField.valueView.imeOptions = EditorInfo.IME_ACTION_DONE
        noteField.setListener(PaymentFormFieldListener(this))

        updateFieldEnabledStates()

        topContainer.background = FieldBorderDrawable(requireContext(),
                listOf(receiverField, saveRecipientView, messageField, amountField, dateField))
        bottomContainer.background = FieldBorderDrawable(requireContext(),
                listOf(senderField, noteField))
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    /**
     * A manual or repeatable update clears recipientSelected, so the next enabled-state pass will
     * not auto-focus the message field. Enabled states are recomputed only when a task exists and
     * has no masTable. A null recipient leaves the field null, so the highlight also slides the
     * empty value in.
     */
    override fun updateRecipient(recipient: SebRecipient?, isManual: Boolean, isRepeatableTask: Boolean) {
        if (isManual || isRepeatableTask) {
            recipientSelected = false
        }
        receiverField.value = formatRecipientText(recipient)
        presenter.onBackPressed()
        updateDateDefaults()
        presenter.task?.let { task ->
            if (task.masTable == null) {
                updateFieldEnabledStates()
            }
        }
        if (isManual || isRepeatableTask) {
            startErrorAnimation(receiverField.valueView, receiverField.value.isNullOrEmpty())
        }
    }

    /**
     * isEmpty is read before the new value is written, so the slide-in depends on whether the
     * field was empty beforehand. An automatic update removes the amount watcher around the write
     * so the programmatic value bypasses it; other updates pass through it like typed input.
     */
    override fun updateAccount(amountToPay: String?, isManual: Boolean, isInternalTransfer: Boolean, isAutomaticUpdate: Boolean) {
        val isEmpty = amountField.value.isNullOrEmpty()

        if (isAutomaticUpdate) {
            amountField.removeTextChangedListener(amountTextWatcher)
            amountField.value = amountToPay
            amountField.addTextChangedListener(amountTextWatcher)
        } else {
            amountField.value = amountToPay
        }

        if (isManual || isInternalTransfer) {
            startErrorAnimation(amountField.valueView, isEmpty)
        }
    }

    /**
     * If the date field's bottom on screen reaches the picker's top, the parent view moves up by
     * the overlap; otherwise its offset is reset. A picker top of 0 becomes Int.MAX_VALUE, taking
     * the reset branch. Example: bottom 1200 and top 1000 add -200 to the current translationY;
     * getLocationOnScreen already includes any existing offset, so shifts accumulate.
     */
    override fun onPickerDismissed(datePickerView: View?) {
        if (parentFragment != null && requireParentFragment().view != null && datePickerView != null) {
            val location = IntArray(2)
            dateField.getLocationOnScreen(location)
            val dateFieldBottom = location[1] + dateField.height
            datePickerView.getLocationOnScreen(location)
            var pickerTop = location[1]
            if (pickerTop == 0) {
                pickerTop = Int.MAX_VALUE
            }
            val container = requireParentFragment().view as ViewGroup
            if (dateFieldBottom >= pickerTop) {
                val shift = pickerTop - dateFieldBottom
                container.translationY = container.translationY + shift
            } else {
                container.translationY = 0f
            }
        }
    }

    override fun setNote(type: NoteType?, text: String?) {
        noteField.setType(type)
        noteField.value = text
    }

    override fun setNoteVisible(visible: Boolean) {
        noteField.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setLoading(isLoading: Boolean) {
        messageField.setTypeSelectorVisible(isLoading && messageField.isEnabled)
    }

    override fun setRecipient(recipient: SebRecipient?) = presenter.showRecipient(recipient)

    override fun onReceiverChosen(recipient: SebRecipient?) {
        presenter.setRecipient(recipient)
    }

    override fun showRecipientPicker() {
        saveRecipientView.visibility = View.GONE
    }

    override fun clearMessage() {
        senderField.value = null
        dateField.value = null
        messageField.value = null
        amountField.value = null
        noteField.value = null
    }

    override fun loadTaskData() {
        callbacks?.showServiceMissing()
    }

    override fun onFieldChanged(error: FieldError) {
        errorListener?.onFieldChanged(error)
    }

    override fun onError(e: Throwable) {
        errorListener?.onError(e)
    }

    override fun isFormValid(): Boolean = saveRecipientEnabled

    override fun showReceiverLoading() {
        receiverField.setLoading(true)
    }

    /**
     * The Handler on the main looper makes DatePickerResultReceiver run on the UI thread, where it
     * changes the parent view.
     */
    private fun showDatePicker() {
        val resultReceiver = DatePickerResultReceiver(this, Handler(Looper.getMainLooper()))
        // The receiver is notified once the keyboard has been hidden.
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(dateField.windowToken, 0, resultReceiver)
    }

    override fun getMessageType(): MessageType {
        return messageField.messageType
    }

    /**
     * selectedDate is stored before the text is set because DateTextWatcher reads it when the text
     * changes. Text animates only for a manual non-internal change; the highlight runs only for a
     * manual internal transfer. Example: onDateSelected passes (date, true, false), so the text
     * animates without highlight; a null date writes empty text, for which the watcher sends a
     * null due date.
     */
    override fun setDate(newUpdateDate: LocalDate?, isManual: Boolean, isInternalTransfer: Boolean) {
        val shouldAnimate = isManual && !isInternalTransfer
        dateField.selectedDate = newUpdateDate
        val text = if (newUpdateDate != null) {
            DateTimeUtils.dateFormatter().format(newUpdateDate)
        } else {
            ""
        }
        dateField.getValueView().setText(text, shouldAnimate)
        dateField.updateActivation()
        if (isManual && isInternalTransfer) {
            startErrorAnimation(dateField.valueView, dateField.value.isNullOrEmpty())
        }
    }

    /**
     * The epoch millis become a calendar day in DateTimeUtils.zoneId, so 23:30 UTC lands on the
     * next day in a zone at least an hour ahead of UTC.
     */
    override fun onDateSelected(date: Date) {
        setDate(Instant.ofEpochMilli(date.time).atZone(DateTimeUtils.zoneId).toLocalDate(), true, false)
    }

    /**
     * Each call posts its own check 1000 ms later, guarded against the fragment having been
     * removed; the transition starts only when visibility actually changes, so repeating the
     * current state does not animate.
     */
    override fun onShowIskTaskWarning(show: Boolean) {
        fieldContainer.postDelayed({
            runIfAdded {
                if (isAdded) {
                    val shouldShow = show
                    val currentlyShown = iskTaxWarning.root.visibility == View.VISIBLE
                    if (currentlyShown != shouldShow) {
                        TransitionManager.beginDelayedTransition(fieldContainer, AutoTransition())
                        iskTaxWarning.root.visibility = if (shouldShow) View.VISIBLE else View.GONE
                    }
                }
            }
        }, 1000)
    }

    /**
     * The click listener and buttons are set up right away, but the row appears only after twice
     * the default animation duration, and then with a show transition lasting one duration.
     */
    override fun showRecipientSelection(receiver: SebRecipient, isManual: Boolean, position: Int) {
        // When saveRecipientEnabled is false, the save-recipient row is never shown.
        if (!saveRecipientEnabled) {
            return
        }
        saveRecipientView.setOnButtonClickListener(SaveRecipientClickListener(this, receiver, isManual, position))
        saveRecipientView.showButtons()
        saveRecipientView.postDelayed({
            runIfAdded {
                TransitionManager.beginDelayedTransition(topContainer,
                        ShowHideTransition().setDuration(
                                resources.getInteger(R.integer.default_animation_duration).toLong()))
                saveRecipientView.visibility = View.VISIBLE
            }
        }, (resources.getInteger(R.integer.default_animation_duration) * 2).toLong())
    }

    override fun showSender(recipient: SebRecipient?) {
        senderField.value = formatRecipientText(recipient)
    }

    /**
     * The parent must be a PaymentComponentHost, otherwise IllegalArgumentException; injection
     * comes first because attach and restoreState use the lateinit presenter. restoreState
     * receives null on a first creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = parentFragment as? PaymentComponentHost ?: throw IllegalArgumentException("Unknown parent fragment " + parentFragment)
        holder.paymentComponent.inject(this)
        presenter.attach(this)
        presenter.restoreState(savedInstanceState)
    }

    override fun setEditable(isEditable: Boolean) = setFieldsEnabled(isEditable)

    /** The host's add button follows the form. */
    override fun setButtonEnabled(isEnabled: Boolean) {
        callbacks?.setAddPaymentButtonEnabled(isEnabled)
    }

    /** The form's task goes to the host's submit. */
    override fun submitPayment() {
        presenter.task?.let { callbacks?.submitTask(it) }
    }

    /**
     * The receiver field is left out, so its enabled state stays as updateFieldEnabledStates last
     * set it.
     */
    private fun setFieldsEnabled(enabled: Boolean) {
        messageField.isEnabled = enabled
        amountField.isEnabled = enabled
        dateField.isEnabled = enabled
        senderField.isEnabled = enabled
        noteField.isEnabled = enabled
    }

    override fun onSaveRecipient(recipient: SebRecipient) {
        presenter.setRecipient(recipient)
        saveRecipientView.dismiss()
    }

    /**
     * After the presenter shows the details, the receiver's error or empty value disables the
     * other fields, clears the date without animation, hides the keyboard and drops focus;
     * otherwise the fields are enabled and focusTarget, if set, gets focus and the keyboard after
     * 500 ms.
     */
    override fun onRecipientSelected(recipient: SebRecipient?) {
        recipientSelected = true
        presenter.showRecipientDetails(recipient, false, false)
        if (receiverField.hasError || receiverField.value.isNullOrEmpty()) {
            setFieldsEnabled(false)
            setDate(null, false, false)
            presenter.hideKeyboard()

            requireActivity().currentFocus?.clearFocus()
        } else {
            setFieldsEnabled(true)
            focusTarget?.let {
                val valueView = it.valueView
                valueView.postDelayed({
                    valueView.requestFocus()
                    ViewUtils.showKeyboard(valueView)
                }, 500)
            }
        }
    }

    /**
     * An error is shown only for a field listed in taskFields and cleared for any other; an amount
     * error with amount unlisted calls amountField.setError(null). A null field matches no branch.
     */
    override fun bindTaskField(field: SebTaskField?, error: FieldError?) {
        val errorMessage = error?.getMessage(requireContext())
        val taskFields = presenter.taskFields
        val isFieldEnabled = field != null && taskFields.contains(field)
        when (field) {
            SebTaskField.receiver -> receiverField.setError(if (isFieldEnabled) errorMessage else null)
            SebTaskField.message -> messageField.setError(if (isFieldEnabled) errorMessage else null)
            SebTaskField.amount -> amountField.setError(if (isFieldEnabled) errorMessage else null)
            SebTaskField.date -> dateField.setError(if (isFieldEnabled) errorMessage else null)
            SebTaskField.fromAccount -> senderField.setError(if (isFieldEnabled) errorMessage else null)
            SebTaskField.note -> noteField.setError(if (isFieldEnabled) errorMessage else null)
            else -> ""
        }
    }

    override fun hideLoading() {
        receiverField.setLoading(false)
    }

    /**
     * The default day of month always comes from preferences; the earliest and default dates need
     * a task and stay unchanged without one.
     */
    internal fun updateDateDefaults() {
        dateField.setDefaultDayOfMonth(preferences.paymentDefaultDate)
        presenter.task?.let { task ->
            dateField.asapDate = bankDaysProvider.nextExecutionDate(task)
            dateField.defaultDate = bankDaysProvider.dateAfterDays(task, preferences.paymentDefaultDate)
        }
    }

    /**
     * hasAdditionalFields is read before the states change: true when message, amount or note was
     * disabled. The receiver needs only its task field, the others also a recipient. Message gets
     * focus only on a pass after such a disabled state, with a task lacking masTable, a recipient,
     * a view and recipientSelected; once all three are enabled, later passes do not refocus.
     */
    private fun updateFieldEnabledStates() {
        val hasAdditionalFields = !(messageField.isEnabled &&
                amountField.isEnabled &&
                noteField.isEnabled)

        val hasRecipient = presenter.recipient != null
        val enabledFields = presenter.taskFields

        receiverField.isEnabled = enabledFields.contains(SebTaskField.receiver)
        messageField.isEnabled = hasRecipient && enabledFields.contains(SebTaskField.message)
        amountField.isEnabled = hasRecipient && enabledFields.contains(SebTaskField.amount)
        dateField.isEnabled = hasRecipient && enabledFields.contains(SebTaskField.date)
        senderField.isEnabled = hasRecipient && enabledFields.contains(SebTaskField.fromAccount)
        noteField.isEnabled = hasRecipient && enabledFields.contains(SebTaskField.note)

        val task = presenter.task
        if (task != null && task.masTable == null &&
                hasAdditionalFields && hasRecipient && view != null &&
                recipientSelected) {
            messageField.valueView.requestFocus()
            ViewUtils.showKeyboard(messageField.valueView)
        }
    }

    /**
     * The shadow fade in blue2 always runs; an empty value also starts the text one view-height
     * lower and slides it back to 0 over 200 ms.
     */
    private fun startErrorAnimation(textView: TextView, isEmpty: Boolean) {
        val color = ContextCompat.getColor(requireContext(), R.color.blue2)
        textView.startAnimation(ShadowFadeAnimation(null, textView,
                color,
                50,
                6.0f))
        if (isEmpty) {
            textView.translationY = textView.height.toFloat()
            textView.animate().translationY(0f).setDuration(200).setInterpolator(Interpolators.DEFAULT)
        }
    }

    /**
     * Type and text are always set; the highlight runs only for automatic updates or internal
     * transfers.
     */
    override fun showMessageDialog(type: MessageType?, requiredMsg: String?, isAutomaticUpdate: Boolean, isInternalTransfer: Boolean) {
        messageField.messageType = type
        messageField.value = requiredMsg

        if (isAutomaticUpdate || isInternalTransfer) {
            startErrorAnimation(messageField.valueView, messageField.value.isNullOrEmpty())
        }
    }

    interface OnPaymentFormErrorListener {

        fun onFieldChanged(error: FieldError)

        fun onError(e: Throwable)
    }

    interface PaymentComponentCallbacks {
        fun runWhenFormVisible(action: Runnable)

        fun showServiceMissing()

        fun onTaskSenderEdited(task: SebTask, senderField: FormFieldView)

        fun onTaskReceiverEdited(task: SebTask, senderField: FormFieldView)

        fun expandBottomSheet()

        fun setAddPaymentButtonEnabled(enabled: Boolean)

        /** Submits the form's task through the host's presenter. */
        fun submitTask(task: SebTask)

        /** The receiver field's name for [onTaskReceiverEdited]. */
        fun onPaymentUpdated(task: SebTask, receiverField: FormFieldView) = onTaskReceiverEdited(task, receiverField)

        /** The sender field's name for [onTaskSenderEdited]. */
        fun onTaskCreated(task: SebTask, senderField: FormFieldView) = onTaskSenderEdited(task, senderField)

        /** The form's next step, its last step, and a field that gained focus or changed; the hosts need none of them. */
        fun onNextClicked() {}

        fun onFinished() {}

        fun onChanged() {}

        /** The note field's name for [onChanged]. */
        fun onFieldFocused() = onChanged()
    }

    /**
     * On the next action it makes the message field focusable in touch mode; returning false in
     * every case leaves the action to the default handling.
     */
    private class EditorNextActionListener(private val fragment: PaymentFormFragment) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                fragment.messageField.valueView.isFocusableInTouchMode = true
                return false
            }
            return false
        }
    }

    /**
     * A date-field tap only hides the keyboard through showDatePicker; the picker itself is not
     * opened here.
     */
    private class DateFieldListener(private val fragment: PaymentFormFragment) : View.OnClickListener{
        override fun onClick(v: View?) {
            fragment.showDatePicker()
        }
    }

    /**
     * An emptied date text sends a null due date; any other text sends the stored selectedDate,
     * not a value parsed from the text.
     */
    private class DateTextWatcher(private val fragment: PaymentFormFragment) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if(s!!.isEmpty()) {
                fragment.presenter.setDueDate(null)
            } else {
                fragment.presenter.setDueDate(fragment.dateField.selectedDate)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    /** The form's own input, as the hosts' discard check reads it: dirty once a field the user types in holds a value. */
    class FormState(val isDirty: Boolean)

    /**
     * Only message, amount and note count; receiver, date and sender values never make the form
     * dirty. Example: a form with only a date set gives isDirty false.
     */
    fun formState() = FormState(listOf(messageField, amountField, noteField).any { !it.value.isNullOrEmpty() })

    /** [formState] under the name the P27 host reads it by. */
    val paymentFormPresenter get() = formState()

    companion object {

        /** Opens the save-recipient dialog for the receiver the form's save row offers (the row's button). */
        @JvmStatic
        fun showSaveRecipient(fragment: PaymentFormFragment) = fragment.saveRecipientView.binding.saveButton.performClick()

        // Builds the receiver label from the formatted name and formatted account number: both
        // give "name <number>", only a number gives the number, only a name gives the name, and a
        // null recipient or neither part gives null.
        @JvmStatic
        fun formatRecipientText(recipient: SebRecipient?): String? {
            if (recipient != null) {
                var accountNumber = recipient.accountNumber
                if (!accountNumber.isNullOrEmpty()) {
                    // The formatted number is shown in place of the raw account number.
                    accountNumber = Formats.getInstance().formatRecipientNumber(accountNumber, recipient.type)
                }

                var nameText: String? = Formats.getInstance().formatName(recipient.name)
                if (!accountNumber.isNullOrEmpty() && !nameText.isNullOrEmpty()) {
                    nameText += " <" + accountNumber + ">"
                } else if (!accountNumber.isNullOrEmpty()) {
                    nameText = accountNumber
                } else if (nameText.isNullOrEmpty()) {
                    nameText = null
                }

                return nameText
            }
            return null
        }
    }
}
