package se.sollenia.accounts.payments.details.old.common.mvp;

import se.sollenia.model.mas.adapter.bunt.IkpBunt;

/**
 * Fixes the bunt type to IkpBunt.
 */
public interface IkpBuntListModel extends BuntListModel<IkpBunt> {
}
