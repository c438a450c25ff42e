package se.sollenia.quicktransfer

import java.math.BigDecimal
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.adapter.task.SebTask

/** The MAS task both quick transfer screens send: [amount] with [message] between two of the user's own accounts. */
fun ownTransferTask(fromNumber: String?, fromName: String?, toNumber: String?, toName: String?, amount: BigDecimal, message: String) =
    SebTask().apply {
        sender = SebRecipient(accountNumber = fromNumber, type = SebRecipientType.ownAccount, name = fromName)
        receiver = SebRecipient(accountNumber = toNumber, type = SebRecipientType.ownAccount, name = toName)
        this.amount = amount
        this.message = message
    }
