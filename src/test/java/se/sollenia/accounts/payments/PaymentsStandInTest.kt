package se.sollenia.accounts.payments

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import bankserver.Cards
import bankserver.Payments
import bankserver.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWindowManagerGlobal
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import se.sollenia.model.mas.api.PCBW203
import com.googlecode.leptonica.android.Box
import se.sollenia.accounts.payments.details.old.send.InvoiceDetailWrapperFragment
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.payment.form.DateFieldView
import se.sollenia.core.app.payment.form.DatePickerDialogFragment
import se.sollenia.core.app.payment.ocr.OcrRecognizer
import se.sollenia.core.app.payment.ocr.OcrScannerFragment
import java.lang.ref.WeakReference
import java.time.ZoneId
import se.sollenia.accounts.details.creditcard.details.CreditCardDetailsFragment
import se.sollenia.accounts.payments.details.old.receipt.PrivateReceiptActivity
import se.sollenia.accounts.payments.details.old.receipt.SmeReceiptActivity
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.core.app.authentication.SignActivity
import se.sollenia.core.app.payment.add.AddPaymentActivity
import se.sollenia.core.app.payment.edit.EditPaymentActivity
import se.sollenia.core.app.payment.accountpicker.AccountListItem
import se.sollenia.core.app.payment.accountpicker.AccountPickerSenderFragment
import se.sollenia.core.app.payment.form.EditableFormFieldView
import se.sollenia.core.app.payment.form.FormFieldView
import se.sollenia.core.app.payment.form.PaymentFormFragment
import se.sollenia.core.app.payment.form.PaymentFormPresenterImpl
import se.sollenia.support.Screen
import se.sollenia.ungdom.R
import java.math.BigDecimal
import java.time.LocalDate

/** The payments jobs through the app from its start, against the bank's stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentsStandInTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

    private val standIn = StandInApp()
    private val screen = Screen(standIn)
    private val payments get() = standIn.server.bank.payments

    /** Taps the shown view that reads [text], or the nearest of its parents that takes taps. */
    private fun tap(text: String, activity: Activity = standIn.activity) {
        screen.waitFor { screen.views(activity.window.decorView).any { it.isShown && it is TextView && it.text.toString() == text } }
        val view = screen.views(activity.window.decorView).last { it.isShown && it is TextView && it.text.toString() == text }
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    /** Logs the youth customer in from the start and shows the accounts tab's payments segment. */
    private fun openPaymentsSegment() {
        standIn.closeIntro()
        standIn.login()
        tap(standIn.app.getString(R.string.accounts_payments_segment_title))
    }

    private fun seedPayment(amount: String) = Payments.Task("10000001", payments.newTimestamp(), Payments.Kind.PAYMENT,
        "50001122334", "56061111", "BG", "Telia Sverige AB", BigDecimal(amount), LocalDate.now(), "4567891234", "", "")
        .also { payments.basket += it }

    /** The payments segment shows the basket's tasks and the e-invoices that the stand-in holds. */
    @Test
    fun thePaymentsOverviewShowsTheBasketAndTheEInvoices() {
        seedPayment("120.00")
        openPaymentsSegment()
        screen.waitFor { "1 e-invoice and 1 payment to send" in screen.texts() }
    }

    /**
     * The upcoming transactions card opens their list over the payments segment; the list covers it, and a tap on the
     * list's empty lower part stays on it (the bottom bar under it switched tabs).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theUpcomingTransactionsListCoversThePayments() {
        openPaymentsSegment()
        tap(standIn.app.getString(R.string.upcoming_transactions))
        screen.waitFor { standIn.fragment<se.sollenia.accounts.upcomingtransactions.UpcomingTransactionsListFragment>()?.view?.height ?: 0 > 0 }
        val list = standIn.fragment<se.sollenia.accounts.upcomingtransactions.UpcomingTransactionsListFragment>()!!.requireView()
        assertTrue(screen.covers(list))
        screen.touch(list, list.height - 20f)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(standIn.fragment<se.sollenia.accounts.payments.paymentsroot.PrivatePaymentsFragment>()?.isVisible == true)
    }

    /** The sign button counts each payment once: the e-invoice, which the bunt also holds among its tasks, and its sum. */
    @Test
    fun theSignButtonCountsTheEInvoiceOnce() {
        openPaymentsSegment()
        screen.waitFor { "Sign 1 payment 349,00" in screen.texts() }
    }

    /** The payments segment, shown again (back from another screen), reads the basket anew: a task that joined it meanwhile is counted. */
    @Test
    fun thePaymentsSegmentShownAgainReadsTheBasket() {
        seedPayment("120.00")
        openPaymentsSegment()
        screen.waitFor { "1 e-invoice and 1 payment to send" in screen.texts() }
        seedPayment("60.00")
        standIn.controller.pause().stop().restart().start().resume()
        screen.waitFor { "1 e-invoice and 2 payments to send" in screen.texts() }
    }

    /**
     * The Digipass signature sends the basket: the stand-in pays it from the account, and the receipt lists it.
     * A signature cancelled first (Back on the sign screen) returns to the list with the basket as it was and no error.
     */
    @Test
    fun signingTheBasketPaysItAndShowsTheReceipt() {
        seedPayment("120.00")
        openPaymentsSegment()
        screen.click("1 e-invoice and 1 payment to send")
        var intent: Intent? = null
        fun send(): SignActivity {
            screen.waitForView { it.id == R.id.send_button }.performClick()
            screen.waitFor { intent = shadowOf(standIn.activity).nextStartedActivity?.takeIf { it.component?.className == SignActivity::class.java.name }; intent != null }
            return Robolectric.buildActivity(SignActivity::class.java, intent).setup().get()
        }
        val cancelled = send()
        val asked = standIn.server.requests.size
        standIn.pressBack(cancelled)
        screen.waitFor { cancelled.isFinishing && standIn.server.requests.drop(asked).any { "Lista01Uppdrag01" in it } }
        assertEquals(listOf<String>(), screen.texts().filter { it == standIn.app.getString(R.string.error_technical_error_title) })
        assertEquals(1, payments.basket.size)
        val sign = send()
        (screen.waitForView { it is EditText && it.isFocusable } as EditText).setText(standIn.server.bank.customers[0].digipassCode)
        tap(standIn.app.getString(R.string.authentication_sign_button), sign)
        screen.waitFor { payments.basket.isEmpty() }
        assertEquals(BigDecimal("2330.50"), standIn.server.bank.accounts[0].balance)
        screen.waitFor { intent = shadowOf(standIn.activity).nextStartedActivity?.takeIf { it.component?.className == PrivateReceiptActivity::class.java.name }; intent != null }
        val receipt = Robolectric.buildActivity(PrivateReceiptActivity::class.java, intent).setup().get()
        screen.waitFor { screen.views(receipt.window.decorView).any { it is TextView && it.text.toString() == "Telia Sverige AB" } }
        assertEquals(listOf<String>(), screen.views(receipt.window.decorView).filter { it is TextView && "null" in it.text }.map { (it as TextView).text.toString() })
    }

    /** The receipt of a company bunt that still has files to add shows a close icon in its toolbar, not the up arrow. */
    @Test
    fun aReceiptWithFilesToAddShowsItsCloseIcon() {
        standIn.closeIntro()
        standIn.login()
        val bunt = IkfBunt().apply { addableFiles += MasFile().apply { fileName = "lön.xml" } }
        val receipt = Robolectric.buildActivity(SmeReceiptActivity::class.java, SmeReceiptActivity.IntentFactory.createIntent(standIn.activity, bunt)).setup().get()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val toolbar = receipt.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        assertEquals(R.drawable.ic_close_24dp, shadowOf(toolbar.navigationIcon).createdFromResId)
    }

    /** A wrong Digipass signature leaves the basket as it was, and the app says the code was wrong. */
    @Test
    fun aWrongSignatureKeepsTheBasket() {
        seedPayment("75.00")
        openPaymentsSegment()
        screen.click("1 e-invoice and 1 payment to send")
        screen.waitForView { it.id == R.id.send_button }.performClick()
        var intent: Intent? = null
        screen.waitFor { intent = shadowOf(standIn.activity).nextStartedActivity?.takeIf { it.component?.className == SignActivity::class.java.name }; intent != null }
        val sign = Robolectric.buildActivity(SignActivity::class.java, intent).setup().get()
        (screen.waitForView { it is EditText && it.isFocusable } as EditText).setText("111111")
        tap(standIn.app.getString(R.string.authentication_sign_button), sign)
        screen.waitFor { standIn.app.getString(R.string.otp_error_dialog_wrong_code_body) in screen.texts() }
        assertEquals(1, payments.basket.size)
    }

    /**
     * A long press on a payment or e-invoice of the to-send list offers to delete it; deleted, it leaves the stand-in's basket or e-invoices, and the list.
     * The list covers the payments segment under it.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun deletingAPaymentTakesItOutOfTheBasket() {
        seedPayment("120.00").name = "Hyresvärden AB"
        seedPayment("80.00").name = "Elbolaget AB"
        openPaymentsSegment()
        screen.click("1 e-invoice and 2 payments to send")
        fun delete(name: String, option: Int) {
            screen.waitForView { row -> row.isLongClickable && screen.views(row).any { it is TextView && it.text.toString() == name } }.performLongClick()
            val options = screen.waitForView { it is ListView && it.adapter.getItem(option) == standIn.app.getString(R.string.bunt_delete_task_dialog_title) } as ListView
            options.performItemClick(options.getChildAt(option), option, 0)
            screen.waitFor { name !in screen.texts() }
        }
        delete("Hyresvärden AB", 0)
        assertEquals(listOf("Elbolaget AB"), payments.basket.map { it.name })
        delete("Telia Sverige AB", 1)
        assertEquals("4", payments.eInvoices.single().status)
        assertTrue(screen.covers(standIn.fragment<se.sollenia.accounts.payments.details.tosend.privat.PrivateSendFragment>()!!.requireView()))
    }

    /**
     * A payment of the to-send list, tapped, opens its edit form filled from the stand-in; saved with no amount, the form
     * shows the amount's message; a changed amount, saved, changes the stand-in's task (its day kept), and the to-send list shows it.
     */
    @Test
    fun editingAPaymentSavesItsNewAmount() {
        val day = LocalDate.now().plusWeeks(2)
        val task = seedPayment("120.00").apply { name = "Hyresvärden AB"; date = day }
        openPaymentsSegment()
        screen.click("1 e-invoice and 1 payment to send")
        tap("Hyresvärden AB")
        var intent: Intent? = null
        screen.waitFor { intent = shadowOf(standIn.activity).nextStartedActivity?.takeIf { it.component?.className == EditPaymentActivity::class.java.name } ?: intent; intent != null }
        val edit = Robolectric.buildActivity(EditPaymentActivity::class.java, intent).setup().get()
        val amount = edit.findViewById<EditableFormFieldView>(R.id.amount_field).valueView
        screen.waitFor { amount.text.isNotEmpty() }
        amount.setText("")
        tap(standIn.app.getString(R.string.edit_payment_save), edit)
        screen.waitFor { standIn.app.getString(R.string.payment_error_amont_missing) in screen.texts() }
        amount.setText("250")
        tap(standIn.app.getString(R.string.edit_payment_save), edit)
        screen.waitFor { task.amount.compareTo(BigDecimal("250")) == 0 }
        assertEquals(day, task.date)
        screen.waitFor { screen.views().any { it is TextView && Regex("250[,.]00").containsMatchIn(it.text) } }
    }

    /** Logs in and taps the overview's new payment: the add-payment screen that it starts. */
    private fun openNewPayment(): AddPaymentActivity {
        standIn.closeIntro()
        standIn.login()
        return newPayment()
    }

    /** Taps the overview's new payment: the add-payment screen that it starts. */
    private fun newPayment(): AddPaymentActivity {
        // The overview scrolled down to its actions, as a user does, below the one-liners.
        screen.waitFor { standIn.app.getString(R.string.payment_add_title) in screen.texts() || false.also { screen.views().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().forEach { it.scrollBy(0, 150) } } }
        tap(standIn.app.getString(R.string.payment_add_title))
        var intent: Intent? = null
        screen.waitFor { intent = shadowOf(standIn.activity).nextStartedActivity?.takeIf { it.component?.className == AddPaymentActivity::class.java.name } ?: intent; intent != null }
        return Robolectric.buildActivity(AddPaymentActivity::class.java, intent).setup().get()
    }

    /** [add], finished, hands its result to the overview's activity, as on a device: the opening reveal's cover over the logged-in screen goes. */
    private fun leave(add: AddPaymentActivity) {
        screen.waitFor { add.isFinishing }
        shadowOf(standIn.activity).receiveResult(add.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        val cover = standIn.app.getColor(R.color.payment_header_background)
        screen.waitFor { standIn.activity.findViewById<ViewGroup>(R.id.fragment_container).children.none { (it.background as? ColorDrawable)?.color == cover } }
    }

    /** Picks the saved recipient Mamma in the receiver picker: her name typed, Done takes the one row that it leaves. */
    private fun pickMamma(add: Activity) {
        tap(standIn.app.getString(R.string.payment_form_receiver_input_title), add)
        val search = screen.waitForView { it.id == R.id.value && (it.parent as View).id == R.id.input_field } as EditText
        search.setText("Mamma")
        screen.waitFor { "5000 11 445 56" in screen.texts() && "Sparkonto" !in screen.texts() }
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        screen.waitFor { add.findViewById<FormFieldView>(R.id.receiver_field).value.startsWith("Mamma") }
    }

    /**
     * The receiver picker lists the material's saved recipient, a typed name narrows it, and picking it makes it the
     * form's receiver; a typed bankgiro, done, is the receiver, looked up at the stand-in, and the picker still lists the saved recipient.
     */
    @Test
    fun theReceiverPickerOffersTheSavedRecipient() {
        val add = openNewPayment()
        pickMamma(add)
        assertEquals("Mamma <5000 11 445 56>", add.findViewById<FormFieldView>(R.id.receiver_field).value)
        add.findViewById<View>(R.id.receiver_field).performClick()
        val search = screen.waitForView { it.id == R.id.value && (it.parent as View).id == R.id.input_field } as EditText
        search.setText("5050-1055")
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val form = standIn.fragments(add.supportFragmentManager).filterIsInstance<PaymentFormFragment>().first()
        screen.waitFor { form.presenter.task?.receiver?.bgPgInfo != null && add.findViewById<FormFieldView>(R.id.receiver_field).value == "5050-1055" }
        add.findViewById<View>(R.id.receiver_field).performClick()
        (screen.waitForView { it.id == R.id.value && (it.parent as View).id == R.id.input_field } as EditText).setText("mamma")
        screen.waitFor { "5000 11 445 56" in screen.texts() }
    }

    /**
     * An own account, listed once, its name typed and its row tapped in the receiver picker, is the receiver (the picker opened
     * again on it stays open and takes a tap); added, it joins the stand-in's basket as a transfer to that account.
     */
    @Test
    fun aTransferToAnOwnAccountJoinsTheBasket() {
        val add = openNewPayment()
        tap(standIn.app.getString(R.string.payment_form_receiver_input_title), add)
        // Each own account shows once, though both the payment and the transfer material give it.
        screen.waitFor { "Sparkonto" in screen.texts() }
        assertEquals(1, screen.texts().count { it == "Privatkonto" })
        (screen.waitForView { it.id == R.id.value && (it.parent as View).id == R.id.input_field } as EditText).setText("spar")
        screen.waitFor { "Sparkonto" in screen.texts() && "Mamma" !in screen.texts() }
        tap("Sparkonto", add)
        screen.waitFor { add.findViewById<FormFieldView>(R.id.receiver_field).value.orEmpty().startsWith("Sparkonto") && add.findViewById<FormFieldView>(R.id.sender_field).value.orEmpty().isNotEmpty() }
        // Opened again on the account chosen, the picker stays open (its first refresh selects that row) and takes a tap.
        add.findViewById<View>(R.id.receiver_field).performClick()
        tap("Sparkonto", add)
        // The sender picker offers the own accounts that pay, not the saved recipient.
        add.findViewById<View>(R.id.sender_field).performClick()
        var senders: List<String?> = emptyList()
        screen.waitFor { senders = standIn.fragments(add.supportFragmentManager).filterIsInstance<AccountPickerSenderFragment>().flatMap { it.adapter.items }.mapNotNull { (it as? AccountListItem)?.recipientNumber }; senders.isNotEmpty() }
        assertEquals(listOf("50001122334", "50001199876"), senders)
        tap("Privatkonto", add)
        add.findViewById<EditableFormFieldView>(R.id.amount_field).valueView.setText("300")
        tap(standIn.app.getString(R.string.payment_add_button), add)
        screen.waitFor { payments.basket.isNotEmpty() }
        assertEquals(Payments.Kind.INTERNAL, payments.basket.single().kind)
    }

    /** The form's own check: adding with no receiver shows the receiver's message and sends nothing. */
    @Test
    fun addingWithNoReceiverShowsItsMessage() {
        val add = openNewPayment()
        tap(standIn.app.getString(R.string.payment_add_button), add)
        screen.waitFor { standIn.app.getString(R.string.payment_error_receiver_missing) in screen.texts() }
        assertTrue(payments.basket.isEmpty() && standIn.server.requests.none { "Kollany01Betal_privat01" in it })
    }

    /**
     * A new payment left at once leaves the overview with nothing over it; a new payment to the saved recipient, from
     * the preferred account, lands in the stand-in's basket; each added payment, a second one too, has the basket read
     * again, and the bar shows its count and sum; the bar's Show leaves the screen for the to-send list, nothing over it.
     */
    @Test
    fun aNewPaymentJoinsTheBasket() {
        val left = openNewPayment()
        standIn.pressBack(left)
        leave(left)
        val add = newPayment()
        fun readAfterAdd() = standIn.server.requests.toList().let { r -> r.indexOfLast { "Lista01Uppdrag01" in it } > r.indexOfLast { "Kollany01Betal_privat01" in it } }
        for (amount in listOf("150", "170")) {
            pickMamma(add)
            screen.waitFor { standIn.server.requests.any { "Hamta01Forv_konto01" in it } && add.findViewById<FormFieldView>(R.id.sender_field).value.orEmpty().isNotEmpty() }
            add.findViewById<EditableFormFieldView>(R.id.message_field).valueView.setText("Present")
            add.findViewById<EditableFormFieldView>(R.id.amount_field).valueView.setText(amount)
            tap(standIn.app.getString(R.string.payment_add_button), add)
            // The add done as the user sees it: the progress dialog gone with the form cleared (a receiver picked under the dialog is cleared with it).
            screen.waitFor { payments.basket.any { it.amount.compareTo(BigDecimal(amount)) == 0 } && readAfterAdd() && add.findViewById<FormFieldView>(R.id.receiver_field).value.isNullOrEmpty() }
        }
        // The bar counts the basket's payments and the e-invoices that wait, and sums them.
        val waiting = payments.basket.map { it.amount } + payments.eInvoices.map { it.amount }
        val summary = standIn.app.getString(R.string.bunt_snackbar_title, waiting.size, app.util.Formats.getInstance().currencyFormatting(waiting.sumOf { it }))
        screen.waitFor { summary in screen.texts() && add.findViewById<View>(R.id.buntSnackbar).translationY == 0f }
        tap(standIn.app.getString(R.string.bunt_snackbar_show), add)
        leave(add)
        screen.waitFor { standIn.fragment<se.sollenia.accounts.payments.details.tosend.privat.PrivateSendFragment>()?.isVisible == true && "Mamma" in screen.texts() && screen.texts().any { Regex("320[,.]00").containsMatchIn(it) } }
        val task = payments.basket.first()
        assertEquals(listOf("Mamma", "50001144556", "50001122334", "150.00", "Present"),
            listOf(task.name, task.toAccount, task.fromAccount, task.amount.setScale(2).toPlainString(), task.message))
    }

    /** A long press on the to-send list's e-invoice offers its details; they show the invoice that the stand-in sent, its page opened with its ticket. */
    @Test
    fun theEInvoiceShowsItsDetails() {
        seedPayment("120.00").name = "Hyresvärden AB"
        openPaymentsSegment()
        screen.click("1 e-invoice and 1 payment to send")
        screen.waitForView { row -> row.isLongClickable && screen.views(row).any { it is TextView && it.text.toString() == "Telia Sverige AB" } }.performLongClick()
        val options = screen.waitForView { it is ListView && it.adapter.getItem(0) == standIn.app.getString(R.string.bunt_details_show_invoice_button) } as ListView
        options.performItemClick(options.getChildAt(0), 0, 0)
        screen.waitFor { standIn.fragment<InvoiceDetailWrapperFragment>()?.isResumed == true }
        val invoice = standIn.fragment<InvoiceDetailWrapperFragment>()!!
        assertEquals("EF1", (invoice.task.masTable as PCBW203).referenceId)
        assertTrue(invoice.fileName.startsWith("e-faktura-Telia_Sverige_AB-"))
        screen.waitFor { shadowOf(invoice.webView).lastLoadedUrl == invoice.url }
        val page = invoice.interceptInvoiceRequest(invoice.url)!!.data.reader().readText()
        assertTrue(page, "<h1>Telia Sverige AB</h1>" in page && "349.00 SEK" in page)
    }

    /** The form's own check: a payment with no amount shows the amount's message and sends nothing. */
    @Test
    fun addingWithNoAmountShowsItsMessage() {
        val add = openNewPayment()
        pickMamma(add)
        add.findViewById<EditableFormFieldView>(R.id.message_field).valueView.setText("Present")
        tap(standIn.app.getString(R.string.payment_add_button), add)
        screen.waitFor { standIn.app.getString(R.string.payment_error_amont_missing) in screen.texts() }
        assertTrue(payments.basket.isEmpty() && standIn.server.requests.none { "Kollany01Betal_privat01" in it })
    }

    /** The new payment's screen in touch mode, as a finger leaves it: a field that gives up its focus leaves none. */
    private fun openNewPaymentByTouch(): AddPaymentActivity {
        fun touchMode(on: Boolean) = ReflectionHelpers.callStaticMethod<Unit>(ShadowWindowManagerGlobal::class.java, "setInTouchMode", ClassParameter.from(Boolean::class.javaPrimitiveType, on))
        touchMode(true)
        return openNewPayment().also { touchMode(false) }
    }

    /** Opens the date field's calendar (the keyboard closed, as the field asks) and taps its last shown day that is [allowed], or its first that is not: the day picked. */
    private fun pickDay(add: Activity, allowed: Boolean): LocalDate {
        add.currentFocus?.clearFocus()
        add.findViewById<DateFieldView>(R.id.date_field).performClick()
        var picker: DatePickerDialogFragment? = null
        screen.waitFor { picker = standIn.fragments((add as androidx.fragment.app.FragmentActivity).supportFragmentManager).filterIsInstance<DatePickerDialogFragment>().firstOrNull { it.view?.isShown == true }; picker != null }
        screen.waitFor { screen.views(picker!!.requireView()).any { it.id == R.id.text && it.isShown } }
        val days = screen.views(picker!!.requireView()).filter { it.id == R.id.text && it.isShown && it.isEnabled == allowed && (it as TextView).text.isNotEmpty() }
        val day = if (allowed) days.last() else days.first()
        generateSequence(day) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        screen.waitFor { !picker!!.isAdded }
        return picker!!.pickedDate!!.toInstant().atZone(ZoneId.of(DateTimeUtils.zoneId.id)).toLocalDate()
    }

    /** The form's own check: a day before the next bank day, tapped in the calendar, shows the date's message. */
    @Test
    fun aDayBeforeTheNextBankDayShowsItsMessage() {
        // A Wednesday afternoon, past today's cut-off to another bank: every day shown before Thursday is one before the next bank day.
        standIn.server.clock = { java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ROOT).parse("2026-12-16T15:00:00")!! }
        val add = openNewPaymentByTouch()
        pickMamma(add)
        pickDay(add, allowed = false)
        screen.waitFor { standIn.app.getString(R.string.error_invalid_date) in screen.texts() }
    }

    /** A day picked in the date field's calendar is the new payment's date at the stand-in. */
    @Test
    fun thePickedDayIsThePaymentsDate() {
        val add = openNewPaymentByTouch()
        pickMamma(add)
        add.findViewById<EditableFormFieldView>(R.id.message_field).valueView.setText("Present")
        add.findViewById<EditableFormFieldView>(R.id.amount_field).valueView.setText("150")
        val picked = pickDay(add, allowed = true)
        tap(standIn.app.getString(R.string.payment_add_button), add)
        screen.waitFor { payments.basket.isNotEmpty() }
        assertEquals(picked, payments.basket.single().date)
    }

    /** Scans a slip with the new payment's scanner, once the form has its material: the scanner's result path is handed the OCR line read off the slip (no camera here). */
    private fun scanSlip(add: AddPaymentActivity, line: String = "# 1234567897 # 349 00 1 > 50501055#41#") {
        val form = standIn.fragments(add.supportFragmentManager).filterIsInstance<PaymentFormFragment>().first()
        val material = PaymentFormPresenterImpl::class.java.getDeclaredField("recipientList").apply { isAccessible = true }
        screen.waitFor { material.get(form.presenter) != null }
        add.findViewById<View>(R.id.scanButton).performClick()
        var scanner: OcrScannerFragment? = null
        screen.waitFor { scanner = standIn.fragments(add.supportFragmentManager).filterIsInstance<OcrScannerFragment>().firstOrNull(); scanner != null }
        val words = line.split(' ')
        val ocr = OcrRecognizer(WeakReference(null), WeakReference(null))
        val result = ocr.BarcodeScanResult(null, ByteArray(0), ocr.OcrResult(line, Array(words.size) { Box(it * 40, 10, 30, 20) },
            words.runningFold(0) { start, word -> start + word.length + 1 }.dropLast(1).toIntArray(), FloatArray(words.size) { 90f }), ByteArray(0))
        scanner!!.requireView().post { scanner!!.handleScanResult(result) }
    }

    /** The scanner's reading of a slip's OCR line fills the form (the bankgiro looked up at the stand-in, the OCR, the amount); added, it is a payment to the bankgiro's holder. */
    @Test
    fun aScannedSlipFillsTheForm() {
        shadowOf(standIn.app as Application).grantPermissions(Manifest.permission.CAMERA)
        val add = openNewPayment()
        scanSlip(add)
        // The sender suggested too (the preferred account's answer may come after the bankgiro's): without it the form refuses the add.
        screen.waitFor { standIn.server.requests.any { "Hamta01BG_nummer01" in it } && add.findViewById<FormFieldView>(R.id.amount_field).value == "349,00" && add.findViewById<FormFieldView>(R.id.sender_field).value.orEmpty().isNotEmpty() }
        tap(standIn.app.getString(R.string.payment_add_button), add)
        screen.waitFor { payments.basket.isNotEmpty() }
        val task = payments.basket.single()
        assertEquals(listOf("Hyresvärden AB", "50501055", "1234567897", "349.00"), listOf(task.name, task.toAccount, task.reference, task.amount.setScale(2).toPlainString()))
    }

    /** The form's own check: a bankgiro's OCR whose check digit fails shows the OCR's message once the field is left. */
    @Test
    fun aBadOcrShowsItsMessage() {
        shadowOf(standIn.app as Application).grantPermissions(Manifest.permission.CAMERA)
        val add = openNewPayment()
        scanSlip(add)
        screen.waitFor { add.findViewById<FormFieldView>(R.id.message_field).value == "1234567897" }
        val ocr = add.findViewById<EditableFormFieldView>(R.id.message_field).valueView
        ocr.requestFocus()
        ocr.setText("1234567890")
        add.findViewById<EditableFormFieldView>(R.id.amount_field).valueView.requestFocus()
        screen.waitFor { standIn.app.getString(R.string.payment_error_invalid_ocr) in screen.texts() }
    }
}
