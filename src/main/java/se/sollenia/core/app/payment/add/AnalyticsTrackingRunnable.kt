/*
 * An Rx Action whose kind picks which of two unrelated jobs it runs, and also how target and
 * payload are cast. Kind 0 reports to analytics whether the add-payment form was filled from a QR
 * scan or from OCR, and which fields the OCR filled. Any other kind marks alert-matching read
 * statuses in a message thread presenter and redraws its rows. Pairing a kind with the wrong
 * target or payload type throws ClassCastException from run.
 */
package se.sollenia.core.app.payment.add

import android.text.TextUtils
import app.analytics.AnalyticsTracker
import app.domain.Alert
import io.reactivex.functions.Action
import app.presenter.MvpPresenter
import alrolia.MessageReadStatus
import se.sollenia.core.app.alrolia.singlethread.mvp.AlroLiaThreadPresenter
import se.sollenia.core.app.alrolia.singlethread.mvp.SingleThreadView
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.adapter.task.SebTask

class AnalyticsTrackingRunnable(
    private val target: MvpPresenter<*, *>,
    private val payload: Any,
    private val kind: Int
) : Action {

    @Throws(Exception::class)
    override fun run() {
        when (kind) {
            // Only kind 0 uses AddPaymentPresenter and SebTask; every other value falls through to
            // the thread branch.
            0 -> {
                val addPaymentPresenter = target as AddPaymentPresenter
                val option = payload as SebTask
                if (addPaymentPresenter.qrScanned) {
                    // A missing receiver or type reports as unknown. Both account and ownAccount
                    // are sent as the same BBAN label.
                    val type = option.receiver?.type ?: SebRecipientType.unknown
                    val str = when (type) {
                        SebRecipientType.bg -> "bankgiro"
                        SebRecipientType.pg -> "postgiro"
                        SebRecipientType.account -> "BBAN"
                        SebRecipientType.ownAccount -> "BBAN"
                        else -> "Okänd"
                    }
                    val map = HashMap<String, String>()
                    map.put("type", str)
                    AnalyticsTracker.trackEvent("Task Creation QR Used", "task creation", map)
                } else {
                    // The separators are only appended, never put in front, so the label depends
                    // on which flags are set: recipient and amount give "account-number/ amount",
                    // account alone gives "/ ocr", and no flags give "none".
                    var fieldsScannedString = ""
                    val receiverFilled = addPaymentPresenter.recipientFilled
                    val accountFilled = addPaymentPresenter.accountFilled
                    val amountFilled = addPaymentPresenter.amountFilled
                    if (receiverFilled) {
                        fieldsScannedString = "account-number"
                    }
                    if (accountFilled) {
                        fieldsScannedString += "/ ocr"
                    }
                    if (amountFilled) {
                        fieldsScannedString += "/ amount"
                    }
                    if (TextUtils.isEmpty(fieldsScannedString)) {
                        fieldsScannedString = "none"
                    }
                    val map2 = HashMap<String, String>()
                    map2.put("scanned_fields", fieldsScannedString)
                    AnalyticsTracker.trackEvent("Task Creation OCR Used", "task creation", map2)
                }
            }
            else -> {
                val alroLiaThreadPresenter = target as AlroLiaThreadPresenter
                val alert = payload as Alert
                val rows = alroLiaThreadPresenter.messageItems
                // Every row is visited, so an alert can update several threads whose matchers
                // accept it.
                for (row in rows) {
                    if (row.thread.matcher.matches(alert)) {
                        val messageThread = row.thread
                        // Threads for which isCovered returns true for this alert are left
                        // untouched.
                        if (!messageThread.isCovered(alert)) {
                            val itr: Iterator<MessageReadStatus> = messageThread.statuses.iterator()
                            // Only the first status whose matcher accepts the alert is marked
                            // read, and the loop stops there; later matching statuses in the same
                            // thread keep their state.
                            while (true) {
                                if (!itr.hasNext()) {
                                    break
                                }
                                val status: MessageReadStatus = itr.next()
                                if (status.matcher.matches(alert)) {
                                    status.read = true
                                    break
                                }
                            }
                        }
                    }
                }
                (alroLiaThreadPresenter.view as SingleThreadView).showMessages(rows)
            }
        }
    }
}
