package se.sollenia.support.support;

import delegates.CardPartAdapter;

import gb.l_2;

public final class SupportViewModel extends CardPartAdapter<ContactItem> {
    public SupportViewModel(l_2<? super ContactItem, za.e_2> onItemClick) {
        // Item taps reach onItemClick through the delegate.
        super(new ContactItemCallback(), new ContactItemDelegate(onItemClick));
    }
}
