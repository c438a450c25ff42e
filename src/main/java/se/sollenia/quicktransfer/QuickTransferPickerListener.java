/*
 * Receives the Account item chosen from a QuickTransferPickerItem list.
 */
package se.sollenia.quicktransfer;

public interface QuickTransferPickerListener {
    void onAccountSelected(QuickTransferPickerItem.Account account);
}
