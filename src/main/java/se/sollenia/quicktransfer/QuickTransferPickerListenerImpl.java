/*
 * Forwards each account chosen in the picker to its QuickTransferFragment, which takes it as the
 * transfer's from account.
 */
package se.sollenia.quicktransfer;

public final class QuickTransferPickerListenerImpl implements QuickTransferPickerListener {
    public final QuickTransferFragment fragment;

    public QuickTransferPickerListenerImpl(QuickTransferFragment viewImpl) {
        this.fragment = viewImpl;
    }

    @Override
    public void onAccountSelected(QuickTransferPickerItem.Account account) {
        int i = QuickTransferFragment.NO_FLAGS;
        this.fragment.setFromAccount(account);
    }
}
