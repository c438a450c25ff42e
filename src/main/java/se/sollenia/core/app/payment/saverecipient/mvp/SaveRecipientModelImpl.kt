package se.sollenia.core.app.payment.saverecipient.mvp

import app.dispatch.CallbackHandler
import se.sollenia.common.util.RxSchedulers
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.api.PCBW182
import se.sollenia.model.mas.api.PCBW189
import ui2.SwitchingCallback

/**
 * The save-recipient model: it saves an account recipient (PCBW182) or a bankgiro recipient
 * (PCBW189) through the MAS task adapter. No separate update request stands, so an update sends
 * the same save.
 */
class SaveRecipientModelImpl(@JvmField val masAdapter: MasAdapter) : SaveRecipientModel {
    override fun saveAccountRecipient(recipient: PCBW182) = RxSchedulers.scheduleSingle(SwitchingCallback(this, 10, recipient))

    override fun saveBankgiroRecipient(recipient: PCBW189) = RxSchedulers.scheduleSingle(SwitchingCallback(this, 9, recipient))

    override fun updateAccountRecipient(recipient: PCBW182) = saveAccountRecipient(recipient)

    override fun updateBankgiroRecipient(recipient: PCBW189) = RxSchedulers.scheduleSingle(CallbackHandler(this, 8, recipient))
}
