/*
 * Runs a payment entry form by keeping one SebTask that the user edits, writing each input into
 * it, checking its fields and sending the results and derived values back to the view. A recipient
 * change goes through showRecipientDetails, which may start bg or pg lookups on the model; a
 * lookup result goes through applyBgPgInfo, and a failed lookup goes to matchReceiverAccount. The
 * recipient material loaded by updateTaskMaterial is stored in recipientList, and the lookups, the
 * recipient limit check and the sender suggestion all read it. checkField is the single validation
 * routine behind isFieldVisible, showLoading, isInputValid and onBackPressed. Most methods skip
 * their work or throw while no task is set, so showTask or hideKeyboard has to run first.
 */
package se.sollenia.core.app.payment.form

import android.text.TextUtils
import app.core.EnvironmentInfo
import util.ContextUtils
import io.reactivex.Single
import kotlinx.coroutines.internal.addTo
import kotlinx.coroutines.internal.whileAttached
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.regex.Pattern
import materials.MaterialsCollection
import org.threeten.bp.LocalDate
import app.presenter.MvpPresenter
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.common.util.FieldError
import se.sollenia.core.app.payment.ocr.ScannedUsingQRCode
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.SebBgPgInfo
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.adapter.task.SebTaskField
import se.sollenia.model.mas.adapter.task.TaskCategory
import se.sollenia.model.mas.api.PCBW1211
import se.sollenia.model.mas.api.PCBW1221
import se.sollenia.model.mas.api.PCBW203
import se.sollenia.ungdom.R
import app.util.BankHolidayCalendar
import app.util.BankListLoader
import app.util.DemoMode
import app.util.Formats

/**
 * The view and model used throughout come from MvpPresenter, and every subscription is added to
 * whileAttached.
 */
class PaymentFormPresenterImpl(
  model: RecipientSource,
  private val preferences: SebPreferences,
  private val bankDaysProvider: BankHolidayCalendar,
  private val banksManager: BankListLoader
) :
  MvpPresenter<PaymentFormPresenter, RecipientSource>(model),
  PaymentFormView {

  /**
   * Holds the form's working state. It stays null until showTask or hideKeyboard sets it, and both
   * of those replace it entirely rather than merging values.
   */
  private var task: SebTask? = null
  /**
   * Holds the last material that updateTaskMaterial loaded successfully. While it is null, the
   * bg/pg lookups, the sender suggestion, the giro check in checkField and the isNew test in
   * updateRecipientLimit are all skipped.
   */
  private var recipientList: MaterialsCollection? = null
  /**
   * Holds the latest scan so that applyBgPgInfo can still use its reference after an asynchronous
   * lookup has finished.
   */
  private var ocrScan: ScannedUsingQRCode? = null
  /**
   * Every showRecipientDetails call resets this to false, and only matchReceiverAccount sets it to
   * true. When it is true, checkField reports the receiver as invalid.
   */
  private var receiverMatched: Boolean = false

  override fun setDueDate(dueDate: LocalDate?) {
    task?.let {
      it.date = dueDate?.run {
        // Converts the date to the start of that day in DateTimeUtils.zoneId. A null dueDate
        // clears the task's date.
        Date(atStartOfDay().atZone(DateTimeUtils.zoneId).toInstant().toEpochMilli())
      }
    }
  }

  /**
   * Sets the task's sender and shows it. Without a task it does nothing.
   */
  override fun showRecipient(recipient: SebRecipient?) {
    task?.let {
      it.sender = recipient
      // isFieldVisible binds the current error to the view as a side effect. These calls refresh
      // the receiver error and, when the receiver passes, the from-account error too.
      if (isFieldVisible(SebTaskField.receiver)) {
        isFieldVisible(SebTaskField.fromAccount)
      }
      view.showSender(it.sender)
    }
  }

  override fun submitPayment() = view.submitPayment()

  override fun clearFields() {
    task?.let {
      val defaultValue = preferences.paymentDefaultDate
      // The offset comes from preferences, and bankDaysProvider counts it from the task. Only the
      // date is reset here.
      val defaultDate =
        bankDaysProvider.dateAfterDays(it, defaultValue)
      setDueDate(defaultDate)
      view.setDate(defaultDate, true, false)
    }
  }

  override fun setReference(note: String) {
    task?.let { it.senderNote = note }
  }

  override fun showOcrError() {
    // Throws if no task has been set.
    val nextExecutionDate = bankDaysProvider.nextExecutionDate(task!!)
    setDueDate(nextExecutionDate)
    view.setDate(nextExecutionDate, true, false)
  }

  override fun showOcrResult(result: ScannedUsingQRCode) {
    ocrScan = result
    val banks = banksManager.loadBanks().filterNotNull()
    val count = banks.size
    val recipient = result.recipient
    // The first bank whose pattern occurs anywhere in the account number (find, not a full match)
    // supplies the bg/pg number and the bank name. The order of loadBanks decides the winner when
    // several banks match.
    for (i in 0 until count) {
      val loaded = banks[i]
      val pattern = Pattern.compile(loaded.pattern())
      val matched = pattern.matcher(recipient.accountNumber).find()
      if (matched) {
        recipient.bgPgNumber = loaded.bankNumber()
        recipient.type = recipient.type
        recipient.bank = loaded.bankName()
        break
      }
    }
    if (recipient.isClearing) {
      // messageType reads task.receiver, so the scanned recipient is set on the task first.
      task?.receiver = recipient
      val type = messageType
      // For a clearing recipient, the scan reference goes to the OCR number or to the message,
      // depending on messageType. TRANSFER leaves the reference unused.
      when (type) {
        MessageType.OCR ->
          setAmount(ocrScan!!.reference, false, true)
        MessageType.PAYMENT ->
          setMessage(ocrScan!!.reference)
        else -> {}
      }
    } else if (recipient.isBgPg) {
      // A bg/pg recipient always gets the reference as its message.
      setMessage(ocrScan!!.reference)
    }
    view.updateAccount(result.dueAmount, false, true, false)
    // userAction is true here, so if a lookup starts, applyBgPgInfo will later apply the scan
    // reference again using the lookup's ocrMandatory flag.
    showRecipientDetails(recipient, false, true)
    val dueDate = result.dueDate
    view.setDate(dueDate, true, true)
  }

  override fun showTask(taskArg: SebTask?) {
    // A null argument starts a fresh, empty task.
    task = taskArg ?: SebTask()

    var editable = false
    val recipientDef: SebRecipient? = null
    // With a null recipient and isVisible false, this call reaches showRecipientPicker, but only
    // in debug builds.
    updateRecipientLimit(recipientDef, false)

    updateMessageField(false)

    val currencySymbol = task!!.currencyCode
    if (!currencySymbol.isNullOrEmpty()) {
      var value = Formats.getInstance().currencyFormatting(task!!.amount)
      // The currency code is appended for any code except SEK. For example, EUR gives "<formatted
      // amount> EUR", while SEK shows only the formatted amount.
      if ("SEK" != currencySymbol) {
        value = "$value $currencySymbol"
      }
      view.updateAccount(value, false, false, true)
    } else {
      // Without a currency code, the amount is shown unformatted, or as null when there is no
      // amount.
      view.updateAccount(task!!.amount?.toString(), false, false, false)
    }

    val localDate = DateTimeUtils.toLocalDate(task!!.date)
    view.setDate(localDate, false, false)
    view.showSender(task!!.sender)

    updateSenderNote()

    view.updateRecipient(task!!.receiver, false, false)

    // editable is still false at this point, so the button depends only on whether the receiver is
    // verified.
    view.setButtonEnabled(task!!.receiver?.isVerified == true || editable)
    // Tasks whose masTable is PCBW203 are shown read-only.
    view.setEditable(task!!.masTable !is PCBW203)
  }

  override fun isFieldVisible(field: SebTaskField): Boolean {
    // Runs the non-final check and binds its error, or null, to the view. It returns true when no
    // error was found.
    val fieldError = checkField(field, false)
    view.bindTaskField(field, fieldError)
    return fieldError == null
  }

  override fun showRecipientDetails(recipient: SebRecipient?, valueChanged: Boolean, userAction: Boolean) {
    // The receiver is written to the task before any checks, so every later step and the async
    // callbacks read this recipient.
    task!!.receiver = recipient

    receiverMatched = false

    recipient?.let {
      val hasAccount = !TextUtils.isEmpty(it.accountNumber) && it.isClearing
      val hasServiceNum = ContextUtils.isBgNumber(it.bgPgNumber) || ContextUtils.isPgNumber(it.bgPgNumber)
      val hasBgPgDetails = it.bgPgInfo != null
      // A lookup is needed only when the recipient has a clearing account number or a bg/pg
      // number, has no bgPgInfo yet, and the material has giro enabled. The explicit bg or pg type
      // is checked first; otherwise the format of the number decides.
      if ((hasAccount || hasServiceNum) && !hasBgPgDetails) {
        val list = recipientList
        if (list != null && list.giroEnabled) {
          if (it.type == SebRecipientType.bg) {
            getBgInfo(it, valueChanged, userAction)
          } else if (it.type == SebRecipientType.pg) {
            getPgInfo(it, valueChanged, userAction)
          } else if (ContextUtils.isBgNumber(it.bgPgNumber) && ContextUtils.isPgNumber(it.bgPgNumber)) {
            // the number may be either bg or pg, so both lookups are made
            val emptySebRecipient = SebRecipient()
            emptySebRecipient.accountNumber = it.bgPgNumber
            // These are the same model calls that getBgInfo and getPgInfo use.
            val bgSingle = model
              .saveRecipient(emptySebRecipient)
              .onErrorReturnItem(EmptyBgPgInfo())
            val pgSingle = model
              .loadRecipientSingle(emptySebRecipient)
              .onErrorReturnItem(EmptyBgPgInfo())

            Single.mergeDelayError(bgSingle, pgSingle)
              .filter { sebBgPgInfo -> sebBgPgInfo !is EmptyBgPgInfo }
              .toList()
              .doOnSubscribe {
                view.showReceiverLoading()
              }
              .doFinally {
                // Also run by the disposal at the detach, when no view is left.
                if (isAttached) view.hideLoading()
              }
              .subscribe(
                { result: List<SebBgPgInfo> ->
                  if (result.size == 1) {
                    // Only a single surviving result is applied. If both lookups succeed or
                    // neither does, the receiver is left as it is.
                    applyBgPgInfo(result[0], valueChanged, userAction)
                  }
                },
                {
                  matchReceiverAccount(recipient)
                }
              ).addTo(whileAttached())
          } else if (ContextUtils.isBgNumber(it.bgPgNumber)) {
            getBgInfo(it, valueChanged, userAction)
          } else if (ContextUtils.isPgNumber(it.bgPgNumber)) {
            getPgInfo(it, valueChanged, userAction)
          }
        }
      }

      // The view is updated straight away, before any lookup returns. applyBgPgInfo updates it
      // again when a result arrives.
      view.updateRecipient(recipient, valueChanged, userAction)

      updateMessageField(userAction)
      suggestSenderAccount()
      updateSenderNote()
      view.setButtonEnabled(recipient.isVerified)
      val fieldVisible = isFieldVisible(SebTaskField.receiver)

      // The due date is recomputed only when the receiver passes validation. The view is asked to
      // reset it when the change came from the user or the value changed.
      if (fieldVisible) {
        val resetDate = userAction || valueChanged

        val dueDate = bankDaysProvider.nextExecutionDate(task!!)
        setDueDate(dueDate)
        view.setDate(dueDate, userAction, resetDate)
      }

      updateRecipientLimit(recipient, fieldVisible)
    } ?: run {
      // A null recipient has already been cleared on the task, so only the view is updated and the
      // button is turned off.
      view.updateRecipient(recipient, valueChanged, userAction)
      view.setButtonEnabled(false)
    }

  }

  override fun hideKeyboard() {
    // Throws away every entry by replacing the task with an empty one.
    task = SebTask()
    view.clearMessage()
  }

  override fun showMessage(type: MessageType) {
    if (task != null) {
      // An OCR number and a message are mutually exclusive. Choosing one type clears the other
      // before the dialog opens.
      if (type == MessageType.OCR) {
        task!!.message = null
        view.showMessageDialog(type, task!!.ocrNumber, false, false)
      } else {
        task!!.ocrNumber = null
        view.showMessageDialog(type, task!!.message, false, false)
      }
    }
  }

  override fun isTaskValid(oldTask: SebTask?): Boolean {
    // Returns false when either task is missing, and true only when the two differ after
    // normalizeTask. That step lowercases both texts and pads the amount scale, so 10 and 10.00
    // compare as equal.
    return if (task == null || oldTask == null) {
      false
    } else {
      normalizeTask(task) != normalizeTask(oldTask)
    }
  }

  override fun getRecipient() = task?.receiver

  override fun setAccount(amount: String?, multi: Boolean) {
    task?.let {
      // Keeps only digits, dots and commas, and turns commas into dots. For example, "1 234,50 kr"
      // becomes 1234.50, while "1.234,50" becomes "1.234.50", which fails to parse. Empty input
      // also fails.
      val str = (amount ?: "").replace("[^0-9.,]".toRegex(), "").replace(',', '.')
      try {
        it.amount = BigDecimal(str)
      } catch (e: NumberFormatException) {
        // An unparsable value leaves the amount null, which checkField reports as missing. The
        // view still receives the raw text.
        it.amount = null
      }
      view.updateAccount(amount, multi, false, false)
    }
  }

  override fun setAmount(amount: String?, multi: Boolean, userAction: Boolean) {
    task.takeIf {
      null != it
    }?.apply {
      // Despite its name, this sets the OCR number, not the amount, and it clears the message to
      // keep the two exclusive.
      ocrNumber = if (amount == null || amount.isEmpty()) null else amount
      message = null
      view.showMessageDialog(MessageType.OCR, amount, multi, userAction)
    }
  }

  override fun getTask(): SebTask? = task

  override fun setMessage(message: String?) {
    task?.let {
      it.ocrNumber = null
      // The mirror of setAmount: it clears the OCR number, and empty text is stored as null.
      it.message = if (message.isNullOrEmpty()) null else message
    }
  }

  override fun onStarted() {
    // The first load of the recipient material, which fills recipientList.
    updateTaskMaterial(true)
  }

  override fun getTaskFields(): List<SebTaskField> {
    return task?.let { task ->
      val fields = mutableListOf<SebTaskField>()
      // The editable fields depend on the type of the stored masTable. A masTable type not listed
      // here yields an empty list.
      when (task.masTable) {
        is PCBW1211 -> {
          val masTable = task.masTable as PCBW1211
          when (task.category) {
            // Throws if a is null. Values other than 1, 4 and 5 give no editable fields.
            TaskCategory.attestable -> when (masTable.a!!.toInt()) {
              1, 4 -> fields.add(SebTaskField.date)
              5 -> {
                fields.add(SebTaskField.message)
                fields.add(SebTaskField.note)
                fields.add(SebTaskField.amount)
                fields.add(SebTaskField.date)
              }
            }
            else -> {
              // The message is editable only when e is null or blank.
              if (masTable.e.isNullOrBlank()) {
                fields.add(SebTaskField.message)
              }
              fields.add(SebTaskField.note)
              fields.add(SebTaskField.amount)
              fields.add(SebTaskField.date)
            }
          }
        }
        is PCBW1221 -> {
          // Attestable PCBW1221 tasks get an empty list.
          if (task.category != TaskCategory.attestable) {
            fields.add(SebTaskField.message)
            fields.add(SebTaskField.note)
            fields.add(SebTaskField.amount)
            fields.add(SebTaskField.date)
          }
        }
        is PCBW203 -> {
          fields.add(SebTaskField.fromAccount)
          fields.add(SebTaskField.date)
          fields.add(SebTaskField.amount)
        }
        // A task with no masTable is a new payment, so all six fields are editable.
        null -> {
          fields.add(SebTaskField.receiver)
          fields.add(SebTaskField.message)
          fields.add(SebTaskField.amount)
          fields.add(SebTaskField.date)
          fields.add(SebTaskField.fromAccount)
          fields.add(SebTaskField.note)
        }
      }
      fields
    } ?: emptyList()
  }

  override fun showLoading() {
    // Checks and binds every SebTaskField in non-final mode.
    SebTaskField.values().forEach {
      val fieldError = checkField(it, false)
      view.bindTaskField(it, fieldError)
    }
  }

  override fun isInputValid(): Boolean {
    // Runs the final checks in this order and stops at the first error, binding it and reporting
    // it through onFieldChanged. Fields after that one are not rebound, and the date and note are
    // not checked here.
    for (taskField in listOf(
      SebTaskField.receiver, SebTaskField.message,
      SebTaskField.amount, SebTaskField.fromAccount
    )
    ) {
      val fieldError = checkField(taskField, true)
      view.bindTaskField(taskField, fieldError)
      fieldError?.let {
        view.onFieldChanged(it)
        return false
      }
    }
    return true
  }

  private fun updateRecipientLimit(
    recipient: SebRecipient?,
    isVisible: Boolean
  ) {
    // makes sure the environment singleton exists
    EnvironmentInfo.instance
    // Release builds stop here, so the selection or picker calls below happen only in debug
    // builds.
    if (BuildConfigUtil.isDebug.not()) return
    val isSaved = recipient?.type == SebRecipientType.bg ||
      recipient?.type == SebRecipientType.pg ||
      recipient?.type == SebRecipientType.account
    // This is false when there is no material, so the recipient selection cannot be offered
    // without it.
    val isNew = recipientList?.let {
      !it.recipients.contains(recipient)
    } ?: false
    val customerType = EnvironmentInfo.getInstance().customer.customerType
    // The when has no else branch, so it covers every SebCustomerType.
    val numberOfRecipients = when (customerType) {
      SebCustomerType.privat -> 100
      SebCustomerType.ftg -> 150
      SebCustomerType.ungdom -> 0
    }
    // This is true when the saved count reaches the limit. For example, 100 recipients for privat
    // makes it true. With ungdom's limit of 0, any list, even an empty one, counts as full.
    val wasMaxAreUsed = recipientList?.let {
      it.recipients.size >= numberOfRecipients
    } ?: false
    // Selection is offered only for a visible, valid receiver of type bg, pg or account that is
    // not yet in the list. Every other case shows the picker.
    if (isVisible && isSaved && isNew) {
      recipient?.let {
        view.showRecipientSelection(it, wasMaxAreUsed, numberOfRecipients)
      }
    } else {
      view.showRecipientPicker()
    }
  }

  /**
   * forResult selects the final check, which skips the softer rules so that only missing values
   * block a submit.
   */
  private fun checkField(_fieldType: SebTaskField, forResult: Boolean): FieldError? {
    return when (_fieldType) {
      SebTaskField.receiver -> {
        val receiver = task!!.receiver
        receiver?.run {
          val emptyNumber = TextUtils.isEmpty(
            bgPgNumber
          ) && TextUtils.isEmpty(accountNumber)
          if (emptyNumber) {
            // A receiver with neither a bg/pg number nor an account number counts as missing, the
            // same as no receiver at all.
            return FieldError(
              R.string.error_receiver_missing_short,
              R.string.payment_error_receiver_missing
            )
          }
          if (forResult) {
            return null
          }

          // bg/pg receivers need the payment service to be available
          val noBgItemsFound =
            TextUtils.isEmpty(task!!.receiver!!.bgPgNumber).not() &&
                (recipientList?.run {
                  !giroEnabled && (ContextUtils.isBgNumber(bgPgNumber) ||
                    ContextUtils.isPgNumber(bgPgNumber))
                } ?: false)
          // A bg/pg receiver is rejected when the loaded material has giro disabled.
          if (noBgItemsFound) {
            return FieldError(
              R.string.error_payment_service_missing_short,
              R.string.error_payment_service_missing
            )
          }
          // A receiver with an account number passes unless a failed lookup matched its account. A
          // receiver without an account number gets the invalid-receiver error.
          if (!TextUtils.isEmpty(task!!.receiver!!.accountNumber) &&
            !receiverMatched
          ) {
            return null
          } else {
            // This error is the value of the if and of run, not an early return, but it still
            // becomes the result.
            FieldError(
              R.string.error_invalid_receiver_short,
              R.string.payment_error_receiver_missing
            )
          }
        } ?: FieldError(
          R.string.error_receiver_missing_short,
          R.string.payment_error_receiver_missing
        )
      }
      SebTaskField.message -> {
        task?.run {
          if (receiver?.isClearing == true && (
              ocrNumber.isNullOrEmpty() &&
                message.isNullOrEmpty()
              )
          ) {
            // Both message and ocr can't be empty for clearing receivers
            val error: Int
            val shortError: Int
            // The wording depends on the receiver flags: rejected but not acceptable asks for an
            // OCR number, acceptable but not rejected asks for a message, and any other
            // combination asks for either one.
            if (
              isReceiverAcceptable.not() &&
              isReceiverRejected
            ) {
              error = R.string.error_ocr_missing
              shortError = R.string.error_ocr_missing_short
            } else if (isReceiverAcceptable && isReceiverRejected.not()) {
              error = R.string.error_message_missing
              shortError = R.string.error_message_missing_short
            } else {
              error = R.string.error_ocr_or_message_missing
              shortError = R.string.error_ocr_or_message_missing_short
            }
            return FieldError(shortError, error)
          }

          if (forResult) {
            null
          } else {
            val ocr = ocrNumber
            val validOcr = ocr?.let {
              // A valid OCR number has 2 to 25 characters and passes ContextUtils.isValidOcr. For
              // example, a single digit always fails.
              it.length > 1 && it.length < 26 && ContextUtils.isValidOcr(
                it
              )
            } ?: false
            if (isReceiverRejected &&
              ocr?.run { isNotEmpty() } == true && validOcr.not()
            ) {
              return FieldError(
                R.string.error_invalid_ocr_short,
                R.string.payment_error_invalid_ocr
              )
            }
            val type = view.messageType
            // A null message counts as length -1, so it never exceeds maxLength.
            if ((message?.length ?: -1) > type.maxLength) {
              FieldError(
                R.string.error_message_too_long_short,
                R.string.error_message_too_long,
                listOf(type.maxLength)
              )
            } else {
              null
            }
          }
        }
      }
      SebTaskField.amount ->
        task?.run {
          when {
            amount == null || amount.toString().isEmpty() -> FieldError(
              R.string.error_amont_missing_short,
              R.string.payment_error_amont_missing
            )
            // The final check accepts any amount that is present. The non-final check rejects
            // amounts below 1, so 0.50 fails and 1.00 passes.
            forResult ||
              amount?.run {
                this < BigDecimal.ONE
              } != true -> {
              null
            }
            else -> FieldError(
              R.string.error_small_amount_short,
              R.string.payment_error_small_amount
            )
          }
        }
      SebTaskField.date -> {
        task?.run {
          if (date == null) {
            FieldError(
              R.string.error_date_missing_short,
              R.string.payment_error_date_missing
            )
          } else {
            val earlyAcceptableDate = bankDaysProvider.nextExecutionDate(task!!)
            // A date before the next execution date fails, while the same day passes. If no
            // execution date is available, this check is skipped.
            if (earlyAcceptableDate != null &&
              DateTimeUtils.toLocalDate(date)?.isBefore(earlyAcceptableDate) == true
            ) {
              FieldError(
                R.string.error_invalid_date_short,
                R.string.error_invalid_date
              )
            } else {
              null
            }
          }
        }
      }
      SebTaskField.fromAccount ->
        task?.run {
          if (sender?.accountNumber.isNullOrEmpty()) {
            // Having a sender bg/pg number alone changes the short text from missing to invalid.
            val error = if (sender?.bgPgNumber.isNullOrEmpty() &&
              sender?.accountNumber.isNullOrEmpty()
            ) {
              R.string.error_sender_missing_short
            } else {
              R.string.error_invalid_sender_short
            }
            FieldError(
              error,
              R.string.payment_error_sender_missing
            )
          } else {
            null
          }
        }
      SebTaskField.note ->
        task?.run {
          // The note limit depends on whether the receiver is a clearing account.
          val type = if (receiver?.isClearing == true) NoteType.PAYMENT else NoteType.TRANSFER
          if (senderNote.length > type.maxLength) {
            FieldError(
              R.string.error_note_too_long_short,
              R.string.error_note_too_long, listOf(type.maxLength)
            )
          } else {
            null
          }
        }
      else -> throw IllegalArgumentException("No such field:$_fieldType")
    }
  }

  internal fun findMatchingRecipient(accountNumber: String?) {
    // Throws unless recipientList, the task and its receiver are all set.
    val recipients = recipientList!!
    val receiver = task!!.receiver!!
    var recipient: SebRecipient? = null
    // A case-insensitive account number match is shown straight away unless it is the receiver.
    // Otherwise the account or other recipients are searched, and with no match the sender is set
    // to null.
    recipients.takeIf {
      null != accountNumber
    }?.run {
      allRecipients().firstOrNull {
        it.accountNumber.equals(accountNumber, ignoreCase = true)
      }
    }?.run {
      // A match that is the receiver itself is not used and falls through to the fallback search.
      if (!ContextUtils.isSameRecipient(this, receiver)) {
        showRecipient(this)
        return
      }
    }
    val relevantRecipient =
      if (receiver.isClearing) recipients.accountRecipients else recipients.otherRecipients
    if (relevantRecipient.isNotEmpty()) {
      relevantRecipient.firstOrNull {
        !ContextUtils.isSameRecipient(it, receiver)
      }?.run {
        recipient = this
      }
    }
    // This is null when every candidate is the receiver.
    showRecipient(recipient)
  }

  override fun setRecipient(recipient: SebRecipient?) {
    // Treated as neither a user action nor a value change. The reload that follows is
    // asynchronous, so any lookups started here still read the previous recipientList.
    showRecipientDetails(recipient, false, false)
    updateTaskMaterial(false)
  }

  override fun onBackPressed() {
    SebTaskField.values().forEach {
      // Every field that currently has an error gets its error removed from the view. The task
      // itself is not changed.
      checkField(it, false)?.run {
        view.bindTaskField(it, null)
      }
    }
  }

  private val messageType: MessageType
    get() {
      val recipient = getRecipient()
      val payment = recipient?.isClearing == true
      return task?.run {
        when {
          // When both flags are set, a non-empty message chooses PAYMENT or TRANSFER, and no
          // message means OCR. For example, a clearing receiver with the message "rent" gives
          // PAYMENT.
          isReceiverAcceptable && isReceiverRejected -> {
            if (TextUtils.isEmpty(message).not()) {
              if (payment) MessageType.PAYMENT else MessageType.TRANSFER
            } else {
              MessageType.OCR
            }
          }
          isReceiverAcceptable -> {
            // A clearing receiver gives PAYMENT, and any other receiver gives TRANSFER.
            if (payment) MessageType.PAYMENT else MessageType.TRANSFER
          }
          else -> MessageType.OCR
        }
      } ?: MessageType.OCR
    }

  private fun applyBgPgInfo(
    result: SebBgPgInfo,
    valueChanged: Boolean,
    userAction: Boolean
  ) {
    val formatter = Formats.getInstance()
    // The receiver is read from the task when the result arrives, not when the lookup was started.
    val receiver = task!!.receiver!!
    if (receiver.bgPgNumber.run {
        ContextUtils.isBgNumber(this) || ContextUtils.isPgNumber(this)
      } &&
      formatter.zeroPaddedAccountNo(receiver.bgPgNumber) == formatter.zeroPaddedAccountNo(result.accountNumber)
    ) {
      // take over the numbers returned by the lookup
      receiver.bgPgNumber = result.bgPgNumber
      receiver.accountNumber = result.accountNumber
      receiver.type = result.type
    }
    // The result is applied only when its zero-padded account number equals the receiver's. This
    // means a lookup for a receiver that has since been replaced is ignored.
    if (formatter.zeroPaddedAccountNo(receiver.accountNumber) == formatter.zeroPaddedAccountNo(result.accountNumber)) {
      receiver.bgPgInfo = result
      if (receiver.bgPgNumber.isNullOrEmpty()) {
        receiver.bgPgNumber = result.bgPgNumber
      }

      view.updateRecipient(receiver, valueChanged, userAction)
      if (userAction) {
        // After a user action, the scan reference is routed by the lookup: a mandatory OCR makes
        // it the OCR number, and otherwise a plusgiro result makes it the message.
        ocrScan?.apply {
          val ocr = result.ocrMandatory
          val reference = reference
          if (ocr) {
            setAmount(reference, valueChanged, true)
          } else if (result.isPlusgiro) {
            setMessage(reference)
          }
        }
      }

      updateMessageField(userAction)
      updateSenderNote()
      suggestSenderAccount()
    }
  }

  private fun getBgInfo(
    recipient: SebRecipient,
    ocrScan: Boolean,
    qrScan: Boolean
  ) {
    // ocrScan and qrScan receive the caller's valueChanged and userAction and are passed on in
    // that order. The loading indicator starts on subscribe and is hidden when the lookup ends, if
    // a view is still attached.
    model.saveRecipient(recipient)
      .doOnSubscribe {
        view.showReceiverLoading()
      }
      .doFinally {
        if (isAttached) view.hideLoading()
      }
      .subscribe(
        { result: SebBgPgInfo ->
          applyBgPgInfo(result, ocrScan, qrScan)
        },
        {
          matchReceiverAccount(recipient)
        }
      ).addTo(whileAttached())
  }

  private fun getPgInfo(
    recipient: SebRecipient,
    ocrScan: Boolean,
    qrScan: Boolean
  ) {
    // Same flow as getBgInfo, but it uses loadRecipientSingle.
    model.loadRecipientSingle(recipient)
      .doOnSubscribe {
        view.showReceiverLoading()
      }
      .doFinally {
        if (isAttached) view.hideLoading()
      }
      .subscribe(
        { result: SebBgPgInfo ->
          applyBgPgInfo(result, ocrScan, qrScan)
        },
        {
          matchReceiverAccount(recipient)
        }
      ).addTo(whileAttached())
  }

  private fun matchReceiverAccount(recipient: SebRecipient) {
    // In demo mode a failed lookup never marks the receiver.
    if (DemoMode.isDemoMode()) return
    getRecipient()?.let {
      val formatter = Formats.getInstance()
      // The mark is set only if the task's current receiver still has the account that was looked
      // up. The receiver check is then rerun so its error shows.
      if (formatter.zeroPaddedAccountNo(it.accountNumber) ==
        formatter.zeroPaddedAccountNo(recipient.accountNumber)
      ) {
        receiverMatched = true
        isFieldVisible(SebTaskField.receiver)
      }
    }
  }

  /**
   * A marker type only: the merged lookup in showRecipientDetails uses its class to filter out
   * failed lookups.
   */
  inner class EmptyBgPgInfo : SebBgPgInfo()

  private fun updateTaskMaterial(isInitial: Boolean) {
    /**
     * On an error, the previous recipientList is kept and the error is passed to the view.
     */
    model.loadRecipients()
      .subscribe(
        { result: MaterialsCollection? ->
          recipientList = result
          // The missing-service notice shows only when the material says payments are closed. A
          // null result does not trigger it.
          if (result?.giroEnabled == false)  {
            view.loadTaskData()
          }
        },
        {
          view.onError(it)
        }
      ).addTo(whileAttached())
  }

  private fun suggestSenderAccount() {
    task ?: return
    // A suggestion needs the material, a receiver, at least one saved recipient and a receiver
    // account number.
    if (recipientList == null ||
      task!!.receiver == null
    ) return
    recipientList?.run {
      if (allRecipients().isEmpty()) return
    }
    if (task!!.receiver?.accountNumber.isNullOrEmpty()) return
    val receiver = task!!.receiver
    receiver?.run {
      model.loadRecipientMaybe(this)
        .subscribe(
          { result: String ->
            findMatchingRecipient(result)
          },
          {
            view.onError(it)
          },
          {
            // An empty result passes null, which skips the direct match and goes straight to the
            // fallback search.
            findMatchingRecipient(null)
          }
        ).addTo(whileAttached())
    }
  }

  private fun updateMessageField(userAction: Boolean) {
    // Clears whichever of the message and the OCR number does not fit the current type, so the
    // task never keeps both.
    val type = messageType
    val noteText: String?

    when (type) {
      MessageType.OCR -> {
        task?.message = null
        noteText = task?.ocrNumber
      }
      else -> {
        task?.ocrNumber = null
        noteText =
          if (view.isFormValid) {
            // The message is word-capitalised only when the view reports the form as valid.
            Formats.getInstance().capWords(task!!.message)
          } else {
            task!!.message
          }
      }
    }
    view.showMessageDialog(messageType, noteText, false, userAction)
    // Throws without a task. Loading is shown only when both receiver flags are set and the task
    // has no masTable.
    view.setLoading(
      task!!.isReceiverAcceptable &&
        task!!.isReceiverRejected && task!!.masTable == null
    )
  }

  private fun updateSenderNote() {
    val recipient = getRecipient()
    val payment = recipient?.isClearing == true
    // Throws without a task.
    val noteText = Formats.getInstance().capWords(task!!.senderNote)
    val noteType = if (payment) NoteType.PAYMENT else NoteType.TRANSFER
    view.setNote(noteType, noteText)
  }

  companion object {

    @JvmStatic
    fun normalizeTask(task: SebTask?): SebTask? {
      val localTask = SebTask.SebTaskCopier.copy(task)
      localTask!!.message = localTask.message?.lowercase()
      localTask.senderNote = localTask.senderNote.lowercase()
      // The scale is raised to at least two decimals and never lowered. For example 10 becomes
      // 10.00 and 12.5 becomes 12.50, while 12.345 stays 12.345.
      localTask.amount = localTask.amount?.let { it.setScale(maxOf(2, it.scale()), RoundingMode.UNNECESSARY) }
      return localTask
    }
  }
}
