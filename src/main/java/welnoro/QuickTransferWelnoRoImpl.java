/*
 * Adapts one QuickTransferFragment, given at construction, to the QuickTransferWelnoRo interface.
 */
package welnoro;

import java.util.List;

import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerItem;
import se.sollenia.quicktransfer.accounts.QuickTransferFragment;

/**
 * Implements {@link QuickTransferWelnoRo}; delegates to {@link QuickTransferFragment#otherAccountItems}.
 */
public final class QuickTransferWelnoRoImpl implements QuickTransferWelnoRo {

    public final QuickTransferFragment delegate;

    public QuickTransferWelnoRoImpl(final QuickTransferFragment delegate) {

        this.delegate = delegate;
    }

    @Override
    public final List<P27QuickTransferPickerItem> items() {

        // Unchecked cast: the field's list is returned as read at call time, not copied, so later
        // changes to it show through to callers.
        return (List<P27QuickTransferPickerItem>) delegate.otherAccountItems;
    }
}
