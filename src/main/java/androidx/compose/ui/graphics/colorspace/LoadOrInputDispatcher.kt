package androidx.compose.ui.graphics.colorspace

import app.einvoice2.AgreementCallback
import app.util.Formats
import java.math.RoundingMode
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.ui.CurrencyEditText
import se.sollenia.ungdom.R
import app.einvoice2.EinvoiceDataSourceImpl
import io.reactivex.SingleEmitter
import request.RequestBase
import io.reactivex.SingleOnSubscribe
import se.sollenia.model.mas.adapter.MasAdapterView
import se.sollenia.accounts.payments.details.old.filecontent.mvp.FileContentListCallback
import se.sollenia.accounts.payments.details.old.filecontent.mvp.FileContentModel
import se.sollenia.core.app.payment.form.PaymentFormFragment
import se.sollenia.model.mas.adapter.task.MasFileContent

/**
 * Loads the data of [kind] from [target]: 12 the file contents FileContentPresenter schedules, 18 the
 * e-invoice service agreements (EinvoiceDataSourceImpl), through a request of the adapter's e-invoice flow.
 * As an input validator, kind 14 is the savings target screen's amount field; as a day taker, kind 17 the
 * payment form's default day of month.
 */
class LoadOrInputDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : SingleOnSubscribe<List<MasFileContent>>, CurrencyEditText.InputValidator, (Int) -> Unit {

    /** Kind 17: the picked default day is stored, the form's shortcut shows it and the form takes its date. */
    override fun invoke(day: Int) {
        val fragment = target as PaymentFormFragment
        fragment.preferences.paymentDefaultDate = day
        fragment.updateDateDefaults()
        fragment.presenter.clearFields()
    }

    /**
     * The typed target as the P27 savings editor takes it (SwitchingCallback): the chart and the
     * label show the balance's share of it, submit is enabled for a positive amount, and the input
     * is always accepted.
     */
    override fun validate(text: String): Boolean {
        val fragment = target as SavingsTargetFragment
        val value = fragment.amountField.value.toDouble()
        val balance = fragment.account.getBalanceWithInjections(true)
        val progress = if (value == 0.0) 1.0 else balance.toDouble() / value
        fragment.savingsChart.animateProgress(500, progress.toFloat())
        val balanceText = Formats.createDecimalFormat(0).apply { roundingMode = RoundingMode.FLOOR }.format(balance)
        fragment.calculationLabel.text = fragment.resources.getQuantityString(
            R.plurals.tools_savings_target_calculation_label, Formats.parseAmount(text).toInt(), balanceText,
            fragment.amountFormat.format(value.toLong()), fragment.amountFormat.format((progress.coerceIn(0.0, 1.0) * 100).toInt())
        )
        fragment.submitButton.isEnabled = text.isNotEmpty() && value.toLong() > 0L
        return true
    }

    override fun subscribe(emitter: SingleEmitter<List<MasFileContent>>) {
        if (kind == 18) {
            val callback = AgreementCallback(emitter)
            (target as EinvoiceDataSourceImpl).adapter.addEinvoiceListener(callback)
            (callback.getOpposite() as RequestBase).onAgreementRequested()
            return
        }
        // Kind 12: the contents of the model's file. The callback is linked before the request
        // goes out; the bunt adapter fetches the file info on removeFile.
        val model = target as FileContentModel
        val callback = FileContentListCallback(emitter)
        model.masAdapter.addLoginListener(callback)
        (callback.getOpposite() as MasAdapterView).removeFile(model.file)
    }
}
