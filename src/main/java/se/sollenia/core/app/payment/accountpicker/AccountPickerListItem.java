/*
 * Base of the picker rows; getViewType picks which holder type is created.
 */
package se.sollenia.core.app.payment.accountpicker;

import app.ui.click3.DiffItem;

public abstract class AccountPickerListItem implements DiffItem<AccountPickerListItem> {
    public enum Source {
        own, saved, unknown
    }

    public abstract int getViewType();
}
