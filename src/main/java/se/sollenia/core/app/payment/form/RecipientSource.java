/*
 * A model contract that supplies recipient data as Rx streams already wrapped in observeOn.
 * Recipients load as one Single of a MaterialsCollection. Saving and loading a single recipient
 * both yield SebBgPgInfo, while loadRecipientMaybe may complete without a String.
 */
package se.sollenia.core.app.payment.form;

import io.reactivex.internal.operators.maybe.MaybeObserveOn;
import io.reactivex.internal.operators.single.SingleObserveOn;

import app.presenter.MvpModel;
import materials.MaterialsCollection;
import se.sollenia.model.mas.adapter.model.SebBgPgInfo;
import se.sollenia.model.mas.adapter.model.SebRecipient;

public interface RecipientSource extends MvpModel {

    SingleObserveOn<MaterialsCollection> loadRecipients();

    SingleObserveOn<SebBgPgInfo> saveRecipient(SebRecipient recipient);

    SingleObserveOn<SebBgPgInfo> loadRecipientSingle(SebRecipient recipient);

    MaybeObserveOn<String> loadRecipientMaybe(SebRecipient recipient);
}
