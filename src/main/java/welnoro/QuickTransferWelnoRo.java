/*
 * Declares one method, items(), returning a list of P27QuickTransferPickerItem.
 */
package welnoro;

import java.util.List;

import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerItem;

public interface QuickTransferWelnoRo {
    List<P27QuickTransferPickerItem> items();
}
