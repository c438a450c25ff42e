/*
 * A CardPartAdapter of ContactItem rows, built from a ContactItemCallback and two delegates that
 * share the same onItemClick function, so clicks from either row type reach a single handler.
 */
package se.sollenia.support.support;

import delegates.CardPartAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SupportViewModel extends CardPartAdapter<ContactItem> {
    public SupportViewModel(Function1<? super ContactItem, Unit> onItemClick) {
        super(new ContactItemCallback(), new ContactMessagesItemDelegate(onItemClick), new ContactItemDelegate(onItemClick));
    }
}
