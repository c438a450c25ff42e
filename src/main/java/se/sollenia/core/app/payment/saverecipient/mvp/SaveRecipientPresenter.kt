package se.sollenia.core.app.payment.saverecipient.mvp

import repository.AccountDetailsRepository
import app.presenter.MvpPresenter
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.api.PCBW182
import se.sollenia.model.mas.api.PCBW189

/**
 * The save-recipient dialog's presenter: a recipient needs a name; an account is saved as a PCBW182
 * record, a bankgiro or plusgiro number as a PCBW189 record (with the name), through the model; another type is not saved. The
 * dialog closes once the save is answered; a failure goes to the view. The preferences and the
 * account details repository are what the graph (CardServicesProvider) hands it.
 */
class SaveRecipientPresenter(
    val preferences: SebPreferences,
    val accountDetailsRepository: AccountDetailsRepository,
    model: SaveRecipientModel,
) : MvpPresenter<SaveRecipientDialogView, SaveRecipientModel>(model), SaveRecipientPresenterContract {

    /** The recipient as the dialog holds it (its name copied from the field). */
    override fun onRecipientLoaded(sebRecipient: SebRecipient) = saveRecipient(sebRecipient, sebRecipient.number, sebRecipient.name)

    override fun saveRecipient(recipient: SebRecipient, accountNumber: String?, name: String?) {
        if (name.isNullOrBlank()) return view.onError(SaveRecipientMissingNameException())
        val save = when (recipient.type) {
            SebRecipientType.account -> model.saveAccountRecipient(PCBW182().apply { this.accountNumber = accountNumber })
            SebRecipientType.bg, SebRecipientType.pg -> model.saveBankgiroRecipient(PCBW189().apply { this.name = name; this.accountNumber = accountNumber })
            else -> return
        }
        save.doOnSubscribe { view.showProgress() }
            .doFinally { if (isAttached) view.hideProgress() }
            .subscribe({ if (isAttached) view.closeScreen() }, { if (isAttached) view.onError(it) })
    }
}
