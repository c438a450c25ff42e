package se.sollenia.accounts.payments.details.old.common.mvp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import se.sollenia.model.mas.adapter.bunt.IkpBunt;

/**
 * Fixes the bunt type to IkpBunt.
 */
public interface IkpBuntListModel extends BuntListModel<IkpBunt> {
    /** The bunt, synced again when forceSync is set. */
    default Object loadBunt(boolean forceSync, Continuation<? super IkpBunt> continuation) {
        return getBunt(forceSync, continuation);
    }

    /** Selects every e-invoice of the list; a list with no selection of its own (the receipt) selects none. */
    default Object selectAllItems(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
