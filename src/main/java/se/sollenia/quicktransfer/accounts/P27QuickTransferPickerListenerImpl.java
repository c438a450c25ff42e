/*
 * Passes each chosen P27 picker account straight to QuickTransferFragment.setFromAccount. The
 * listener keeps no state of its own beyond the fragment reference.
 */
package se.sollenia.quicktransfer.accounts;

public final class P27QuickTransferPickerListenerImpl implements P27QuickTransferPickerListener {
    public final QuickTransferFragment fragment;

    public P27QuickTransferPickerListenerImpl(QuickTransferFragment viewImpl) {
        this.fragment = viewImpl;
    }

    @Override
    public void onAccountSelected(P27QuickTransferPickerItem.Account account) {
        int i = QuickTransferFragment.DEFAULT_INDEX;
        this.fragment.setFromAccount(account);
    }
}
