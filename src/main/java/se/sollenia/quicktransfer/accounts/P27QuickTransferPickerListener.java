/*
 * Callback that receives the P27QuickTransferPickerItem.Account chosen in the picker.
 */
package se.sollenia.quicktransfer.accounts;

public interface P27QuickTransferPickerListener {
    void onAccountSelected(P27QuickTransferPickerItem.Account account);
}
