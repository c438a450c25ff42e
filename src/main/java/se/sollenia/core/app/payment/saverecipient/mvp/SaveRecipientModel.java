/*
 * Model contract that saves or updates a recipient, with separate calls for PCBW182 and PCBW189,
 * each returning a raw SingleObserveOn.
 */
package se.sollenia.core.app.payment.saverecipient.mvp;

import io.reactivex.internal.operators.single.SingleObserveOn;

import app.presenter.MvpModel;

import se.sollenia.model.mas.api.PCBW182;
import se.sollenia.model.mas.api.PCBW189;

public interface SaveRecipientModel extends MvpModel {

    SingleObserveOn saveAccountRecipient(PCBW182 recipient);

    SingleObserveOn saveBankgiroRecipient(PCBW189 recipient);

    SingleObserveOn updateAccountRecipient(PCBW182 recipient);

    SingleObserveOn updateBankgiroRecipient(PCBW189 recipient);


}
